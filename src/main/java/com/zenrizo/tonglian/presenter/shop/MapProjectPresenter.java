/*
 * Loads the data behind the map screen. There are two independent requests: loadData fetches
 * projects for a city, area, property type and status, and loadAreaData fetches per-area counts.
 * Each runs on the IO scheduler and reports to its own view method on the main thread, while both
 * send errors to the same showNetErrorView. Their subscriptions share one CompositeSubscription,
 * so unSubscribe cancels both.
 */
package com.zenrizo.tonglian.presenter.shop;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.contract.shop.MapProjectContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MapProjectPresenter implements MapProjectContract.Presenter {

    private MapProjectContract.View mView;
    private HomeModel mModel = HomeModel.getInstance();

    /**
     * Shared by both loaders, so clearing it stops whichever requests are still running.
     */
    private CompositeSubscription mSubscriptions;


    public MapProjectPresenter(MapProjectContract.View view) {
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
    public void loadData(String city, String area, String property_type, int status) {
        // The arguments are forwarded unchanged. The raw BaseResponse type leaves the payload
        // untyped, so the view must interpret it.
        Subscription subscription = mModel.loadMapData(city, area, property_type, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        // loadData and loadAreaData share this view callback, so the view cannot
                        // tell which request failed.
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", response + "");

                        // The response goes to the view whatever its code; no success check is
                        // done here.
                        mView.showProjectListResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadAreaData(String city, int height, int BigPhoto, String whole_city) {
        // A separate request that can run at the same time as loadData; its result goes only to
        // showMapAreaNumResultView.
        Subscription subscription = mModel.loadAreaData(city, height, BigPhoto, whole_city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");

                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", response + "");

                        mView.showMapAreaNumResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }
}
