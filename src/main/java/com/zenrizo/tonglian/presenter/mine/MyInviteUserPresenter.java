/*
 * Sends the user's invite code and fetches who invited the user, as two independent MineModel
 * requests. Both run on an IO thread and report to the view on the main thread: a success goes to
 * its own view method and a failure goes to showNetErrorView. No state is kept between calls apart
 * from the composite of subscriptions that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.MyInviteUserContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyInviteUserPresenter implements MyInviteUserContract.Presenter {
    MineModel mModel;
    MyInviteUserContract.View mView;
    private CompositeSubscription mSubscriptions;

    public MyInviteUserPresenter(MyInviteUserContract.View mView){
        this.mModel  = MineModel.getInstance();
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes pending requests but keeps the composite usable for later calls.
        mSubscriptions.clear();
    }

    @Override
    public void setMyInviteUser(String disc,String authToken,String inviteCode){
        // Arguments pass straight to the model, and the response goes to showSetMyInviteUserView
        // whatever its content; the presenter does not inspect it.
        Subscription subscription = mModel.setMyInviteUser(disc,authToken,inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        // The empty-string prefix turns the NetErrorUtils result into a String, so
                        // a null result would be shown as the text "null".
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("register_result", "" + response);
                        mView.showSetMyInviteUserView(response);

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getMyInviter(String disc,String authToken) {
        // Same flow as setMyInviteUser, differing only in the model call and in the view method
        // that receives the response.
        Subscription subscription = mModel.getMyInviter(disc,authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("register_result", "" + response);
                        mView.showGetMyInviteUserView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
