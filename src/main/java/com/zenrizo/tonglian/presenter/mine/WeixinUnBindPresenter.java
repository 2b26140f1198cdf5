/*
 * Unbinds an account by sending phone, code and password to the shared MineModel's unBindWx on the
 * io scheduler and handing the outcome to WeixinUnBindContract.View on the main thread. Each
 * call's Subscription is kept in a CompositeSubscription so unSubscribe can cancel calls still in
 * flight when the view goes away.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.WeixinUnBindContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WeixinUnBindPresenter implements WeixinUnBindContract.Presenter{

    MineModel mModel;
    WeixinUnBindContract.View mView;
    private CompositeSubscription mSubscriptions;
    String mPassword;

    public WeixinUnBindPresenter(WeixinUnBindContract.View view){
        mModel = MineModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() rather than unsubscribe() keeps the composite usable if UnBindWx is called again
        // later.
        mSubscriptions.clear();
    }

    @Override
    public void UnBindWx(String phone, String code, String password) {
        Subscription subscription = mModel.unBindWx(phone, code, password)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse BaseResponse) {
                        LogUtils.e("register_result", "" + BaseResponse);
                        // No code check is done here; the raw response goes to
                        // showUnBindResultView, and only errors thrown by the call reach
                        // showNetErrorView after NetErrorUtils turns them into text.
                        mView.showUnBindResultView(BaseResponse);

                    }
                });

        mSubscriptions.add(subscription);
    }
}
