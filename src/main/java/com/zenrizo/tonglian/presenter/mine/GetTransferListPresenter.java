/*
 * Loads a paged list of TransferBean entries through MineModel and deletes single entries.
 * getTransferList saves the user id and token, resets to page 1 and loads, and getMoreList
 * advances the page and loads again with those values. delete is separate: it takes the token from
 * UserInfoUtils instead of the saved field and reports back with the row position it was given.
 * All requests run on the io scheduler, are observed on the Android main thread and are kept in
 * one composite that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.mine.GetTransferListContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.TransferBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetTransferListPresenter implements GetTransferListContract.Presenter {
    MineModel mModel;

    GetTransferListContract.View mView;

    /**
     * Every request from both loading and deleting goes in here, so unSubscribe cancels all of
     * them.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Shared by all list loads and rewritten before each request.
     */
    private Map<String, Object> requestMap;

    /**
     * 1-based page with 10 items per page.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private String mUserId, mAuthToken;

    public GetTransferListPresenter(GetTransferListContract.View view) {
        super();
        mModel = MineModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
        requestMap = new HashMap<>();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void getTransferList(String userId, String authToken) {
        // A first load always asks for page 1.
        mPageNo = 1;
        mUserId = userId;
        mAuthToken = authToken;
        loadListDatas();
    }

    @Override
    public void getMoreList() {
        // Moves one page forward, e.g. from 1 to 2, and reuses the saved user id and token.
        mPageNo++;
        loadListDatas();
    }

    /**
     * position is final so that the anonymous subscriber can capture it and hand it back unchanged
     * to the view.
     */
    @Override
    public void delete(int id, final int position) {
        // The token comes from UserInfoUtils for the application instance, not from mAuthToken, so
        // delete works even before any list load.
        Subscription subscription = mModel.deleteTransfer(id, UserInfoUtils.getUserToken(AppApplication.getInstance())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse returnResult) {
                        LogUtils.e("success", "" + returnResult);
                        // The view is told only on code "200", together with the same position it
                        // passed in; other codes are just logged.
                        if (returnResult.getCode().equals("200")) {
                            mView.showDeleteResultView(returnResult, position);
                        }

                    }
                });
        mSubscriptions.add(subscription);
    }

    private void loadListDatas() {
        requestMap.put("user_id", mUserId);
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // AuthToken is sent only when the token is non-empty.
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }
        // The list request runs on an io thread, and its callbacks run on the main thread.
        Subscription subscription = mModel.getTransferList(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<TransferBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged and the view gets no callback.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<TransferBean>> returnResult) {
                        LogUtils.e("success", "" + returnResult);
                        if (returnResult.getCode().equals("200")) {
                            // On code "200" the whole response object, not just its data, is
                            // passed to the view.
                            mView.showGetListResultView(returnResult);
                        }

                    }
                });
        // Tracked alongside delete requests for unSubscribe.
        mSubscriptions.add(subscription);
    }
}
