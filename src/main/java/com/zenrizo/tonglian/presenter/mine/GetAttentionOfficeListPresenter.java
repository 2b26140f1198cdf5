/*
 * Loads a paged list of OfficeBuildingListBean entries through MineModel and shows each successful
 * page in the view. getAttentionOfficeList saves the user id and token, resets to page 1 and
 * loads. getMoreList advances the page and loads again with those saved values, so it must follow
 * at least one first call. loadAttentionLists builds the request from the shared map, runs it on
 * the io scheduler, observes it on the Android main thread and records the subscription so
 * unSubscribe can cancel it.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.GetAttentionOfficeListContract;
import com.zenrizo.tonglian.model.data.MineModel;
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

public class GetAttentionOfficeListPresenter implements GetAttentionOfficeListContract.Presenter {
    MineModel mModel;
    GetAttentionOfficeListContract.View mView;
    /**
     * Collects all running requests; clear() in unSubscribe cancels them and the composite can
     * still take new ones.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * The same map is refilled for each request instead of being rebuilt.
     */
    private Map<String, Object> requestMap;
    /**
     * Current 1-based page, with a fixed page size of 10 on the next line.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private String mUserId, mAuthToken;

    public GetAttentionOfficeListPresenter(GetAttentionOfficeListContract.View view) {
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
    public void getAttentionOfficeList(String userId, String authToken) {
        // Resetting to 1 makes this call always fetch the first page, whatever getMoreList did
        // before.
        mPageNo = 1;
        mUserId = userId;
        mAuthToken = authToken;
        loadAttentionLists();
    }

    @Override
    public void getMoreList() {
        // Pre-increment, so after the first load this fetches page 2, then page 3, and so on.
        mPageNo++;
        loadAttentionLists();
    }

    private void loadAttentionLists() {
        requestMap.put("user_id", mUserId);
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // The token goes into the request only when StringUtils says it is non-empty.
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }
        // The network work runs on an io thread, and the results are handed back on the Android
        // main thread.
        Subscription subscription = mModel.getAttentionOfficeList(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<OfficeBuildingListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is logged through NetErrorUtils and nothing is sent to the
                        // view.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<OfficeBuildingListBean>> returnResult) {
                        LogUtils.e("success", "" + returnResult);
                        // The list is forwarded only when the code is exactly "200"; other
                        // responses stop at the log.
                        if (returnResult.getCode().equals("200")) {
                            mView.showAttentionListView(returnResult.getData());
                        }

                    }
                });
        // Tracked so that a pending request can be cancelled by unSubscribe.
        mSubscriptions.add(subscription);
    }
}
