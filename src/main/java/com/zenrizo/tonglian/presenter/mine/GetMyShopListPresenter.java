/*
 * Fetches a paged shop list from MineModel with only a token and the page fields, then passes the
 * raw response to the view. getMyShopList stores the token, resets to page 1 and loads, and
 * getMoreList moves one page forward using the same token. Requests run on the io scheduler,
 * callbacks arrive on the Android main thread, and each subscription sits in a composite that
 * unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.GetMyShopContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetMyShopListPresenter implements GetMyShopContract.Presenter {
    MineModel mModel;
    GetMyShopContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Refilled with pageNo, pageSize and possibly AuthToken on each load; no user id is sent.
     */
    private Map<String, Object> requestMap;
    /**
     * 1-based page, 10 items per page.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private String mAuthToken;

    public GetMyShopListPresenter(GetMyShopContract.View view) {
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
    public void getMyShopList(String authToken) {
        // A first load always begins at page 1.
        mPageNo = 1;
        mAuthToken = authToken;
        loadDatas();
    }

    @Override
    public void getMoreList() {
        // Moves to the following page, e.g. from 1 to 2, before the request is sent.
        mPageNo++;
        loadDatas();
    }

    private void loadDatas() {
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // AuthToken is included only for a non-empty token.
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }
        Subscription subscription = mModel.getMyShopList(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged only, and the view receives nothing.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        // The whole response goes to the view with no code check, so the view has
                        // to judge success itself.
                        mView.showListView(response);
                    }
                });
        // Kept so that unSubscribe can cancel it.
        mSubscriptions.add(subscription);
    }
}
