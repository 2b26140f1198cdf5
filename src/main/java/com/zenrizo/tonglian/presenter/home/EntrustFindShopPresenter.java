/*
 * Backs the entrust-a-shop form in two ways. Five getters each re-read a cached filter JSON string
 * through UserInfoUtils, parse it with Gson into a ProjectFilter, and return one option list.
 * Three network methods call HomeModel on the io scheduler and hand each response to the View on
 * the Android main thread. Every network Subscription is added to one CompositeSubscription, so
 * after unSubscribe no pending callback reaches the View. The getters read only what was stored
 * before; loadProjectFilter here passes the fresh filter to the View but does not write it to that
 * cache.
 */
package com.zenrizo.tonglian.presenter.home;

import android.content.Context;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.home.EntrustFindShopContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：委托找铺
 *
 */

public class EntrustFindShopPresenter implements EntrustFindShopContract.Presenter {

    /**
     * Receives every result and error; all calls on it come on the main thread because each chain
     * uses observeOn.
     */
    private EntrustFindShopContract.View mView;
    /**
     * Holds the subscription of each request started here, so that one call can stop them all.
     */
    private CompositeSubscription mSubscriptions;
    private HomeModel mModel;


    public EntrustFindShopPresenter(EntrustFindShopContract.View view){
        mModel = HomeModel.getInstance();
        mView = view ;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes and drops every pending request, so a response arriving later never
        // reaches the View, yet it leaves the composite open for requests started afterwards.
        mSubscriptions.clear();
    }

    @Override
    public ArrayList<DistrictFilter> getDistrictList(Context context) {
        String tempStr = UserInfoUtils.getProjectFilter(context);
        Gson gson = new Gson();
        try {
            return gson.fromJson(tempStr, ProjectFilter.class).getArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ArrayList<String> getTypeList(Context context) {
        String tempStr = UserInfoUtils.getProjectFilter(context);
        Gson gson = new Gson();
        try {
            return gson.fromJson(tempStr, ProjectFilter.class).getYetai();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ArrayList<AcreageFilter> getAcreageList(Context context) {
        String tempStr = UserInfoUtils.getProjectFilter(context);
        Gson gson = new Gson();
        try {
            return gson.fromJson(tempStr, ProjectFilter.class).getAcreage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ArrayList<RentFilter> getRentList(Context context) {
        String tempStr = UserInfoUtils.getProjectFilter(context);
        Gson gson = new Gson();
        try {
            return gson.fromJson(tempStr, ProjectFilter.class).getMoney();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public ArrayList<String> getMoreTagList(Context context) {
        String tempStr = UserInfoUtils.getProjectFilter(context);
        Gson gson = new Gson();
        try {
            return gson.fromJson(tempStr, ProjectFilter.class).getMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void loadProjectFilter(String region) {
        Subscription projectFilterResponseT = mModel.getProjectSearchFilter(region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("projectFilterResponseT--doOnNext", "" + response);
                    }
                })
                .subscribe(new Subscriber<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("loadProjectFilter-error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("projectFilterResponseT--Call", "" + response);
                        // The whole response goes to the View whatever its code, so any success
                        // check is left to the View.
                        mView.shoeGetFilterResultView(response);
                    }
                });
        mSubscriptions.add(projectFilterResponseT);
    }

    @Override
    public void loadCitySite() {
        Subscription citySiteSubscription = mModel.getCitySite()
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
                        LogUtils.e("success", response.toString());
                        mView.showGetCitySiteResult(response);
                    }
                });
        mSubscriptions.add(citySiteSubscription);
    }

    @Override
    public void publish(Map<String, Object> rentShopArgs) {
        Subscription subscription = mModel.publishEntrust(rentShopArgs)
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
                        LogUtils.e("success", response.toString());
                        mView.showPublishResult(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

}
