/*
 * Loads a user's account detail records one page at a time and passes each page or an error
 * message to the view. getBillDetailsList saves the user id and token and restarts at page 1, and
 * loadMore reuses them for the next page. Requests run on the io scheduler, report on the main
 * thread, and are tracked in a CompositeSubscription cleared by unSubscribe.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.mine.BillDetailsContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BillDetailsPresenter implements BillDetailsContract.Presenter {

    MineModel mModel;
    BillDetailsContract.View mView;
    private CompositeSubscription mSubscriptions;
    private String mUserId;
    private String mAuthToken;
    private int mPageSize = 10;
    /**
     * Current page number: set to 1 by getBillDetailsList and raised by one on each loadMore.
     */
    private int mPaseNo = 1;

    public BillDetailsPresenter(BillDetailsContract.View view){
        mModel = MineModel.getInstance();
        mView = view;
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
    public void getBillDetailsList(String userId, String authToken) {
        mUserId = userId;
        mAuthToken = authToken;
        // Resetting the page makes a fresh query start from the first page even after several
        // loadMore calls.
        mPaseNo = 1;
        loadDetailsList();
    }

    private void loadDetailsList() {
        // Paging values are passed as separate arguments rather than in a map, using the user id
        // and token saved by the last getBillDetailsList.
        Subscription subscribe = mModel.getAccountDetailRecords(mUserId,mAuthToken,mPaseNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("invited_result", "" + baseResponse);
                        mView.showBillDetailsListView(baseResponse);

                    }
                });
        // Holding the subscription lets unSubscribe cancel a page that is still loading.
        mSubscriptions.add(subscribe);
    }

    @Override
    public void loadMore() {
        // Example: a first call loads page 1 of 10 records, and two loadMore calls request pages 2
        // and 3.
        mPaseNo ++;
        loadDetailsList();
    }
}
