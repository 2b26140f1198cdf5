/*
 * Sends a request to book a viewing of a house. apointSeeShop puts the form fields into a map,
 * sends it through HomeModel on the IO scheduler, and passes the whole response, or a
 * network-error message, to the view on the main thread. unSubscribe cancels any request still
 * running.
 */
package com.zenrizo.tonglian.presenter.shop;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.shop.AppointSeeProjectContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppointSeeProjectPresenter implements AppointSeeProjectContract.Presenter {

    AppointSeeProjectContract.View mView;
    HomeModel mModel = HomeModel.getInstance();

    private CompositeSubscription mSubscriptions;

    public AppointSeeProjectPresenter(AppointSeeProjectContract.View view) {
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
    public void apointSeeShop(int houseId, String houseTitle, String authToken,
                              String userId, String name, String mobile, String expectTime,
                              String otherRequire) {
        // A HashMap accepts null values, so the five required keys are always sent, even when
        // their arguments are null.
        Map<String, Object> options = new HashMap<>();
        options.put("house_id", houseId);
        options.put("house_title", houseTitle);
        options.put("appellation", name);
        options.put("phone", mobile);
        options.put("expect_time", expectTime);

        // Optional keys are left out when StringUtils.isEmpty is true. For example, userId "" adds
        // no "user_id" key, while userId "42" adds "user_id"="42".
        if (!StringUtils.isEmpty(userId)) {
            options.put("user_id", userId);
        }
        if (!StringUtils.isEmpty(authToken)) {
            // The token goes in the same map under the key "AuthToken", not in a separate
            // parameter.
            options.put("AuthToken", authToken);
        }
        if (!StringUtils.isEmpty(otherRequire)) {
            options.put("other_require", otherRequire);
        }


        Subscription subscription = mModel.apointSeeShop(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        LogUtils.e("success", response + "");

                        // The view gets the response whatever its code and must check for success
                        // itself.
                        mView.showAppointResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
