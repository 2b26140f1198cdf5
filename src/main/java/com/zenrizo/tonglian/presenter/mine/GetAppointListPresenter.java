/*
 * Loads the appointment list in pages of 20 for a user, phone and status, and passes each page to
 * the view. getAppointmentList saves the filter values and token, and getMoreList raises the page
 * number. Both rebuild one shared request map before calling MineModel. The page number starts at
 * 1 and only getMoreList changes it. Requests are tracked in a CompositeSubscription cleared by
 * unSubscribe.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.GetAppointListContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GetAppointListPresenter implements GetAppointListContract.Presenter {

    MineModel mModel;
    GetAppointListContract.View mView;
    private CompositeSubscription mSubscriptions;
    private int mStatus;
    private String mPhone;
    private String mUserId;
    private int mPageNo = 1;
    private int mPageSize = 20;
    private String mAuthToken;
    /**
     * Shared between calls; five keys are overwritten on each load, and AuthToken is added only
     * when a token is present.
     */
    private Map<String,Object> requestMap;

    public GetAppointListPresenter(GetAppointListContract.View view){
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
    public void getAppointmentList(int status, String userId, String authToken, String phone) {
         // These filters are kept so getMoreList can send the same user, phone and status with the
         // next page number.
         mStatus= status;
         mUserId=userId;
         mPhone=phone;
        mAuthToken = authToken;
        loadAppointments();
    }

    @Override
    public void getMoreList() {
        // Example: after getAppointmentList, the first getMoreList sends pageNo 2 with pageSize
        // 20.
        mPageNo = mPageNo +1;
        loadAppointments();
    }

    private void loadAppointments() {
        requestMap.put("user_id", mUserId);
        requestMap.put("phone", mPhone);
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        requestMap.put("status", mStatus);
        // The token key is added only when StringUtils reports the token as non-empty.
        if(!StringUtils.isEmpty(mAuthToken)){
            requestMap.put("AuthToken", mAuthToken);
        }

        Subscription subscribe = mModel.getAppointmentList(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the view receives no callback when a request
                        // fails.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        LogUtils.e("success", "" + baseResponse);
                        mView.showAppoinmentListView(baseResponse);
                    }
                });

        // Tracked so unSubscribe can cancel a page that is still loading.
        mSubscriptions.add(subscribe);
    }
}
