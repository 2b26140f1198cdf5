/*
 * Loads the browse-record list in pages of 10 and sends each page or an error message to the view.
 * getBrowseRecordList saves the token and restarts at page 1, and getMoreList moves on to the next
 * page. Both build the query in one shared map, and every request is tracked in a
 * CompositeSubscription that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.BrowseRecordContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BrowseRecordPresenter implements BrowseRecordContract.Presenter {
    MineModel mModel;
    BrowseRecordContract.View mView;
    private CompositeSubscription mSubscriptions;
    private String mAuthToken;
    private int mPageSize = 10;
    private int mPageNo = 1;
    /**
     * Shared between calls; pageNo and pageSize are rewritten on every load.
     */
    private Map<String, Object> requestMap;

    public BrowseRecordPresenter(BrowseRecordContract.View view) {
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
    public void getBrowseRecordList(String authToken) {
        // Restarting at page 1 means a new list request replaces paging progress from earlier
        // getMoreList calls.
        mPageNo = 1;
        mAuthToken = authToken;
        loadAppointments();
    }

    @Override
    public void getMoreList() {
        // Example: after getBrowseRecordList, the first getMoreList sends pageNo 2 with pageSize
        // 10.
        mPageNo = mPageNo + 1;
        loadAppointments();
    }

    private void loadAppointments() {
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // The AuthToken key is added only when StringUtils reports the token as non-empty, so a
        // request without a token carries only the paging keys.
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }

        Subscription subscribe = mModel.getBrowseRecordList(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        // The same converted message is logged above and shown in the view's
                        // network-error state.
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success", "" + baseResponse);
                        mView.showBrowseRecordListView(baseResponse);
                    }
                });

        // Added so unSubscribe can stop this request if the view goes away before it finishes.
        mSubscriptions.add(subscribe);
    }
}
