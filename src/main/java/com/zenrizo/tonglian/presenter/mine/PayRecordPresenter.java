/*
 * Loads the payment record list page by page. getPayRecordList stores the token and loads page 1,
 * and getMoreList loads the next page. Both go through loadAppointments, which fills one shared
 * request map and sends it through MineModel. The request runs on an IO thread and the response or
 * error reaches the view on the main thread. unSubscribe clears all pending requests.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.PayRecordContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PayRecordPresenter implements PayRecordContract.Presenter{
    MineModel mModel;
    PayRecordContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Created once and reused for every request, so each call overwrites pageNo and pageSize in
     * place.
     */
    private Map<String, Object> requestMap;

    private int mPageSize = 10;        //分页步长
    private int mPageNo = 1;    //当前加载页数
    private String mAuthToken;

    public PayRecordPresenter(PayRecordContract.View mView){
        this.mModel  = MineModel.getInstance();
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
        requestMap = new HashMap<String, Object>();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void getPayRecordList(String authToken) {

        mPageNo = 1;
        mAuthToken = authToken;
        loadAppointments();
    }

    @Override
    public void getMoreList() {
        mPageNo++;
        loadAppointments();
    }

    private void loadAppointments() {
        // Page values are written at load time, so the page set by getPayRecordList or getMoreList
        // is the one sent.
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        // AuthToken is written only for a non-empty token; otherwise the key keeps whatever an
        // earlier call left, or is absent on a first call.
        if(!StringUtils.isEmpty(mAuthToken)){
            requestMap.put("AuthToken", mAuthToken);
        }
        Subscription subscription = mModel.getPayRecordList(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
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
                        mView.showPayRecordListView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
