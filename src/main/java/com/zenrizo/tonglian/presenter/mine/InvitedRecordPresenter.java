/*
 * Pages through invitation records and fetches an invite QR code. getInvitedRecordList saves the
 * token and resets to page 1. loadMore reuses that saved token, so it needs an earlier
 * getInvitedRecordList call; before that, the token is still null. Pages hold 100 records, and
 * each response goes to the view as it is.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.InvitedRecordsContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.QRCodeBean;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InvitedRecordPresenter implements InvitedRecordsContract.Presenter {
    InvitedRecordsContract.View mView;
    MineModel mModel;
    private CompositeSubscription mSubscriptions;
    private int mPaseNo = 1;    //当前的页数
    private int mPageSize = 100; //每页的数量
    /**
     * Saved by getInvitedRecordList so that loadMore can send the same token without the caller
     * passing it again.
     */
    private String mAuthToken;

    public InvitedRecordPresenter(InvitedRecordsContract.View mView) {
        this.mView = mView;
        mModel = MineModel.getInstance();
        mSubscriptions = new CompositeSubscription();

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void getInvitedRecordList(String token) {
        mAuthToken = token;
        // Starting a new list always asks for page 1, whatever loadMore had reached.
        mPaseNo = 1;
        loadInviteList();
    }


    private void loadInviteList() {
        Subscription subscription = mModel.getInvotedRecords(mAuthToken, mPaseNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("invited_result", "" + baseResponse);
                        // The raw response is forwarded, so the view decides whether to replace or
                        // append its rows.
                        mView.showInvitesRecordsListView(baseResponse);
                    }
                });
        mSubscriptions.add(subscription);
    }
    @Override
    public void loadMore() {
        // The page advances before the request, for example from 1 to 2. It is not rolled back if
        // the request fails.
        mPaseNo += 1;
        loadInviteList();
    }

    @Override
    public void getInvotedQR(String authToken, String type, String shopId) {
        Subscription subscription = mModel.getInvotedQR(authToken, type, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        LogUtils.e("invited_result", "" + baseResponse);
                        // Only a "200" reaches the view. Other codes are logged and dropped with
                        // no view callback.
                        if (baseResponse.getCode().equals("200")) {
                            // The untyped data is written back to JSON and parsed into a
                            // QRCodeBean.
                            QRCodeBean qr = new Gson().fromJson(new Gson().toJson(baseResponse.getData()), QRCodeBean.class);
                            mView.showInvitesQRView(qr);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
