/*
 * Sends a report to the server. inform forwards its four strings unchanged to HomeModel, runs the
 * request on the IO scheduler, and passes the response, or a network-error message, to the view on
 * the main thread. The subscription is kept in a CompositeSubscription so unSubscribe can cancel
 * it.
 */
package com.zenrizo.tonglian.presenter.shop;

import android.content.Context;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.shop.InformContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InformPresenter implements InformContract.Presenter {

    InformContract.View mView;
    HomeModel mModel = HomeModel.getInstance();
    Context mContext;

    private CompositeSubscription mSubscriptions;
    private int mHouseId;
    private String mAuthToken;

    public InformPresenter(InformContract.View view, Context context) {
        mView = view;
        mContext = context;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() cancels any request still running but keeps the composite open, so inform can be
        // called again later.
        mSubscriptions.clear();
    }

    @Override
    public void inform(String content, String type, String content1, String phone) {
        Subscription subscription = mModel.inform(content, type, content1, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        // The throwable is converted twice, once for the log and once for the
                        // view; the + "" makes the message a String even when it is null.
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", response + "");

                        // The response goes to the view whatever its code, so the view must check
                        // for success itself.
                        mView.showInformResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
