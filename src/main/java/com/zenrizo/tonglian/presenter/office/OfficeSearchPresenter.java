/*
 * Runs a keyword search over office listings and passes the results to its view.
 * updateSearchFilter stores the keyword and the condition label. loadProjectList then builds a
 * request map from them, calls OfficeModel off the main thread, and delivers the items or an error
 * message on the main thread. All subscriptions go into one composite, which unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.office;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.office.OfficeSearchContract;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OfficeSearchPresenter implements OfficeSearchContract.Presenter {

    private OfficeSearchContract.View mView;
    private CompositeSubscription mSubscriptions;
    private OfficeModel mModel;
    /**
     * No shown code changes this value, so every request asks for page 1.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private String mStoreType = "1";
    private String mSearchKeyword;
    private String mSearchCondition;

    public OfficeSearchPresenter(OfficeSearchContract.View view) {
        mModel = OfficeModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Cancels any pending search, and the composite stays usable for later calls.
        mSubscriptions.clear();
    }


    @Override
    public void updateSearchFilter(String storeType, String searchKeyword, String searchCondition) {
        mStoreType = storeType;
        mSearchKeyword = searchKeyword;
        mSearchCondition = searchCondition;
    }


    /**
     * init request param
     */
    private Map<String, Object> getRequestMap() {
        Map<String, Object> requestMap = new HashMap<>();
        // Paging keys are always sent, here with a fixed page number.
        requestMap.put("pageNo", mPage);
        requestMap.put("pageSize", mPageSize);
        // The condition label decides whether the keyword is sent as title, id or address. An
        // unmatched label sends only the paging keys.
        if (!StringUtils.isEmpty(mSearchKeyword)) {
            if (mSearchCondition.equals("楼盘名称")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("title", mSearchKeyword);
                }
            }
            if (mSearchCondition.equals("房源编号")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("id", mSearchKeyword);
                }
            }
            if (mSearchCondition.equals("房源地址")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("address", mSearchKeyword);
                }
            }
        }
        LogUtils.e("requestMap", requestMap + "");
        return requestMap;
    }

    @Override
    public void loadProjectList() {
        Subscription subscription = mModel.getOfficeListByFilter(getRequestMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<OfficeBuildingListBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");
                        // The handled error text goes straight to the view. The page number is
                        // left unchanged because it is fixed.
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<List<OfficeBuildingListBean>> projectListResponse) {
                        LogUtils.e("success", projectListResponse + "");
                        if (projectListResponse.getCode().equals("200")) {
                            // A result of 10 or more items, equal to the page size, is reported as
                            // possibly having more. Fewer items are reported as the end of the
                            // list.
                            if (projectListResponse.getData().size() >= 10) {
                                mView.showProjectListView(projectListResponse.getData(), true);
                            } else {
                                mView.showProjectListView(projectListResponse.getData(), false);
                            }
                        } else {
                            mView.showNetErrorView(projectListResponse.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
