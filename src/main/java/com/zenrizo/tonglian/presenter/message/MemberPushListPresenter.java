/*
 * Pages through a member push list and binds a phone number, reporting raw responses to the view.
 * getAppointmentList must run first: it resets the page to 1 and stores the token that later
 * getMoreList calls reuse. Both of them end in loadVipPushLists, which fills one shared request
 * map and posts it. Requests run on the io scheduler, with results on the main thread, and are
 * tracked in a composite that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.message;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.message.MemberPushListContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MemberPushListPresenter implements MemberPushListContract.Presenter {
    MineModel mModel;
    MemberPushListContract.View mView;
    private CompositeSubscription mSubscriptions;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * One map is reused for every page request, so each load overwrites pageNo and pageSize in
     * place rather than building new parameters.
     */
    private Map<String, Object> requestMap;
    private String mUserId, mAuthToken;

    public MemberPushListPresenter(MemberPushListContract.View view) {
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
    public void getAppointmentList(String uid, String authToken) {
        mPageNo = 1;
        mUserId = uid;
        mAuthToken = authToken;
        loadVipPushLists();
    }

    @Override
    public void getMoreList() {
        // The page advances before loading. After getAppointmentList has requested page 1, the
        // first getMoreList asks for page 2 with pageSize 10, and the next asks for page 3.
        mPageNo++;
        loadVipPushLists();
    }

    private void loadVipPushLists() {
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", mPageSize);
        if (!StringUtils.isEmpty(mAuthToken)) {
            requestMap.put("AuthToken", mAuthToken);
        }
        Subscription subscription = mModel.getVipPushList(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures here are only logged and the view is not told, so it receives
                        // nothing for a failed page.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        mView.showPushListView(response);
                    }


                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void bindPhone(String mobile, int end, String code) {
        // Binding passes mobile, end and code straight to MineModel and gives the view the raw
        // response; as with the list loads, exceptions are only logged.
        Subscription subscription = mModel.bindPhone(mobile, end, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(throwable));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        mView.showBindPhoneResultView(response);
                    }


                });
        mSubscriptions.add(subscription);
    }
}
