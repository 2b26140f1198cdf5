/*
 * Loads the list of city sites and submits the user's chosen site, each through one model call on
 * an IO thread with callbacks on the main thread. getSiteCitys hands the raw response, whatever
 * its code, straight to the view. setCitySite sends the choice with the saved user token and only
 * logs the reply. Failures of either call go to showNetErrorView, and both subscriptions are held
 * in one composite for unSubscribe.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.SetCitySiteContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SetCitySitePresenter implements SetCitySiteContract.Presenter{

    MineModel mModel;
    private CompositeSubscription mSubscriptions;
    SetCitySiteContract.View mView;
    public SetCitySitePresenter(SetCitySiteContract.View view) {
        mModel = MineModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels the pending calls but lets new ones be added later.
        mSubscriptions.clear();
    }

    @Override
    public void getSiteCitys() {
    Subscription subscription =    mModel.getCityList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BaseResponse>() {
                @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("error-message", e.getMessage());
                LogUtils.e("error-message2",""+NetErrorUtils.handleThrowable(e));
                mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtils.e("getCitySiteResponse", ""+baseResponse);
                // No code check is made here, so the view receives error responses too and must
                // inspect the code itself.
                mView.showGeCitySiteListView(baseResponse);
            }
        });
    mSubscriptions.add(subscription);
    }

    @Override
    public void setCitySite(int id, String siteId) {
    // The token is read through the application instance at call time, so it is whatever user
    // token is saved when the call is made.
    Subscription subscription =   mModel.setCitySite(id,siteId, UserInfoUtils.getUserToken(AppApplication.getInstance()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("error-message", e.getMessage());
                LogUtils.e("error-message2",""+NetErrorUtils.handleThrowable(e));
                mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The result is only logged; the view hears neither of success nor of a non-200
                // code.
                LogUtils.e("setCitySiteResponse", ""+baseResponse);
            }
        });
        mSubscriptions.add(subscription);
    }
}
