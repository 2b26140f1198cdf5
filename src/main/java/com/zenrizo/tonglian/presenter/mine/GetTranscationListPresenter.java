/*
 * Loads a paged list of TranscationRecordBean entries from MineModel and passes each successful
 * page to the view. getTranscationList saves the user id, token and phone, then loads. getMoreList
 * advances the page and loads again with those saved values. loadData refills a shared request
 * map, sends it on the io scheduler, observes on the Android main thread and adds the subscription
 * to a composite that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.GetTranscationListContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetTranscationListPresenter implements GetTranscationListContract.Presenter {

    MineModel mModel;

    GetTranscationListContract.View mView;

    private CompositeSubscription mSubscriptions;

    /**
     * Reused for each request; every load rewrites user_id, phone, pageNo and pageSize.
     */
    private Map<String, Object> requestMap;

    /**
     * 1-based page index, changed only by getMoreList here.
     */
    private int mPageNo = 1;

    /**
     * Twenty records per page, e.g. page 3 covers the 41st to 60th records if the server pages by
     * offset.
     */
    private int mPageSize = 20;
    /**
     * Saved by getTranscationList so that later getMoreList calls can resend them.
     */
    private String mUserId, mAuthToken,mPhone;

    public GetTranscationListPresenter(GetTranscationListContract.View view) {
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
    public void getTranscationList(String userId, String authToken, String phone) {
        mUserId = userId;
        mPhone = phone;
        mAuthToken = authToken;
        loadData();
    }

    @Override
    public void getMoreList() {
        // Incremented before the request, so page 1 is followed by page 2.
        mPageNo++;
        loadData();
    }

    private void loadData() {
        requestMap.put("user_id", mUserId);
        // Unlike the other list loads, the phone number is also sent.
        requestMap.put("phone", mPhone);
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // The token is added only when StringUtils considers it non-empty.
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }
        // The request runs on an io thread, and the results are delivered on the Android main
        // thread.
        Subscription subscription = mModel.getTranscationList(requestMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<TranscationRecordBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged only, and the view is not told.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<TranscationRecordBean>> returnResult) {
                        LogUtils.e("success", "" + returnResult);
                        // The list data reaches the view only for code "200".
                        if (returnResult.getCode().equals("200")) {
                            mView.showTranscationListView(returnResult.getData());
                        }

                    }
                });
        // Kept so that unSubscribe can cancel it.
        mSubscriptions.add(subscription);
    }
}
