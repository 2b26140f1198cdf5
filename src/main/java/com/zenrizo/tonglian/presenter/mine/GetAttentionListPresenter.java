/*
 * Loads a paged list of AttentionsBean entries from MineModel and passes each successful page to
 * the view. getAttentionStoreList stores the user id and token, resets to page 1 and loads.
 * getMoreList then moves to the next page using the values already stored, so it relies on an
 * earlier first call. Both go through loadAppointments, which fills the shared request map, runs
 * the call on the io scheduler and delivers results on the Android main thread.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.GetAttentionListContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.AttentionsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetAttentionListPresenter implements GetAttentionListContract.Presenter {
    MineModel mModel;
    GetAttentionListContract.View mView;
    /**
     * Holds every request started here; clear() in unSubscribe cancels them all and leaves the
     * composite usable for later loads.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * One map is reused for every load, and each load overwrites its keys before sending.
     */
    private Map<String, Object> requestMap;
    /**
     * 1-based page index, e.g. a first call followed by two getMoreList calls requests pages 1, 2
     * and 3.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private String mUserId, mAuthToken;

    public GetAttentionListPresenter(GetAttentionListContract.View view) {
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
    public void getAttentionStoreList(String userId, String authToken) {
        // Starting again from page 1 makes a fresh load independent of earlier paging.
        mPageNo = 1;
        mUserId = userId;
        mAuthToken = authToken;
        loadAppointments();
    }

    @Override
    public void getMoreList() {
        // Incremented before loading, so after page 1 this requests page 2 with the same user id
        // and token.
        mPageNo++;
        loadAppointments();
    }

    private void loadAppointments() {
        requestMap.put("user_id", mUserId);
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // The AuthToken key is added only when StringUtils reports the token as non-empty.
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // makes the callbacks run where the view can be touched.
        Subscription subscription = mModel.getAttentionList(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<AttentionsBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and the view gets no callback.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<AttentionsBean>> returnResult) {
                        LogUtils.e("success", "" + returnResult);
                        // Only a response whose code string equals "200" reaches the view; any
                        // other code is logged and dropped.
                        if (returnResult.getCode().equals("200")) {
                            mView.showAttentionListView(returnResult.getData());
                        }

                    }
                });
        // Added here so that unSubscribe can cancel the request while it is still running.
        mSubscriptions.add(subscription);
    }
}
