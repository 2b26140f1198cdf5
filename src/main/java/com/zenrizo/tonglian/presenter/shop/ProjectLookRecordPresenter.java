/*
 * Loads the paged list of look records for one house and passes each page to the view.
 * getRecordList stores the house id, list flag and token and starts at page one. getMoreList
 * reuses them for the next page, so getRecordList must come first. unSubscribe cancels pending
 * requests.
 */
package com.zenrizo.tonglian.presenter.shop;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.shop.ProjectLookRecordContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProjectLookRecordPresenter implements ProjectLookRecordContract.Presenter {
    ProjectLookRecordContract.View mView;
    HomeModel mModel = HomeModel.getInstance();

    private String mHouseId;
    private String mAuthToken;
    /**
     * One-based page counter, reset by getRecordList and advanced by getMoreList.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private int mIsReturnList;

    private CompositeSubscription mSubscriptions;

    public ProjectLookRecordPresenter(ProjectLookRecordContract.View view) {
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
    public void getRecordList(String houseId, int isReturnList, String authToken) {
        mHouseId = houseId;
        mAuthToken = authToken;
        mIsReturnList = isReturnList;
        mPageNo = 1;
        loadRecordsList();

    }

    @Override
    public void getMoreList() {
        // Advances the page with no rollback. After a failed request, the next call asks for the
        // page after the one that failed.
        mPageNo++;
        loadRecordsList();
    }

    private void loadRecordsList() {
        Subscription subscription = mModel.getLookRecordsList(mHouseId, mPageNo, mPageSize, mAuthToken, mIsReturnList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseResponse<ProjectLookRecords>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        // Only a "200" response reaches the view. Other codes are logged and the
                        // view gets no callback.
                        if (response.getCode().equals("200")) {
                            mView.showRecordResult(response);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
