/*
 * Drives the home screen. It keeps the paging state for the shop list and loads banners, market
 * data, city sites, red-packet checks, entrust data and success cases. It also records clicks.
 * Each call is one request on the io scheduler, and its result reaches the View on the main
 * thread. loadProjectList resets the list query and loadMoreProjectList advances it; both go
 * through getHomeList, which reads the shared fields at call time. loadProjectFilter and
 * getOfficeFilter also write a successful filter response as JSON into private SharedPreferences
 * before delivery. All subscriptions go into one CompositeSubscription that unSubscribe clears.
 */
package com.zenrizo.tonglian.presenter.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.home.HomeContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.HouseBanner;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.TheMarketBean;
import com.google.gson.Gson;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * <p>描述：首页presenter</p>
 */

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Current page of the home list; loadProjectList resets it to 1 and loadMoreProjectList adds
     * one.
     */
    private int mPage = 1;
    /**
     * Page size sent with every home-list request; the has-more check in getHomeList compares
     * against a literal 10, which matches this value.
     */
    private int mPageSize = 10;
    /**
     * Sent as the site area of the list request; each loadProjectList call replaces it with its
     * cateId.
     */
    private int mSiteArea = 1;
    /**
     * 1 or 0, taken from the isSelected flag of loadProjectList and sent with the list request.
     */
    private int mCarefullyChosen = 1; // 是否精选
    private int mSearchPage = 1;

    /**
     * Target of every success and error callback; set once in the constructor.
     */
    private HomeContract.View mView = null;
    private boolean mIsSearch = false;
    /**
     * City for the home list, set by loadProjectList; it stays null until the first such call.
     */
    private String mCity;
    private HomeModel mModel;

    private CompositeSubscription mSubscriptions;
    /**
     * Banner type passed to getHomeBannerList; nothing here changes it from 1.
     */
    private int mBannerType = 1;

    public HomePresenter(HomeContract.View view) {
        mModel = HomeModel.getInstance();

        mView = view;
        mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Drops every pending request, so late responses are not delivered; the composite still
        // accepts later requests.
        mSubscriptions.clear();
    }

    @Override
    public void loadProjectList(boolean isSelected, int cateId, String city) {
        mPage = 1;
        mIsSearch = false;
        mCity = city;
        mSiteArea = cateId;
        mCarefullyChosen = isSelected ? 1 : 0;
        getHomeList();
    }

    @Override
    public void loadMoreProjectList() {
        mPage++;
        getHomeList();
    }

    @Override
    public void loadSlideBanner() {
        getBannerList();
    }

    @Override
    public void loadTheMarket() {
        getTheMarketData();
    }

    @Override
    public void saveArea(String string,final String city,String code) {
        Subscription city1 = mModel.savaCity(string,city,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("savaCity",""+response);
                        mView.showSaveCityResult(response,city);
                    }
                });
        mSubscriptions.add(city1);
    }

    private void getHomeList() {
        // The paging fields are read as the request is built, so changing them afterwards does not
        // alter a request already sent.
        Subscription projectListResponseT = mModel.getHomeShopList(mPage, mPageSize, mSiteArea, mCarefullyChosen, mCity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<HomeListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure is logged and shown through showNetErrorView, the
                        // same as a non-200 code below.
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeListBean>> response) {
                        LogUtils.e("success", response.toString());
                        // The code is compared as a string, so only "200" counts as success. Any
                        // other code sends the server message to showNetErrorView instead of the
                        // list.
                        if (response.getCode().equals("200")) {
                            // The second argument tells the View whether to offer more: 10 items
                            // gives true and 7 gives false. A null list is passed on with false.
                            if (response.getData() != null && response.getData().size() >= 10) {
                                // 列表加载完成，如果>=10条则显示加载更多
                                mView.showHomeListView(response.getData(), true);
                            } else {
                                // 列表加载完成，如果<10条则不显示加载更多
                                mView.showHomeListView(response.getData(), false);
                            }
                        } else {
                            mView.showNetErrorView(response.getMsg());
                        }
                    }
                });
        mSubscriptions.add(projectListResponseT);
    }

    private void getBannerList() {
        // Uses mBannerType, which stays 1.
        Subscription bannerListResponseT = mModel.getHomeBannerList(mBannerType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<HouseBanner>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<HouseBanner>> response) {
                        LogUtils.e("success", response.toString());
                        // Passes the banner data as returned, without looking at the response
                        // code.
                        mView.showSlidesBannerView(response.getData());
                    }
                });
        mSubscriptions.add(bannerListResponseT);
    }

    private void getTheMarketData() {
        Subscription theMarketResponseT = mModel.getHomeMarket()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<TheMarketBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<TheMarketBean> response) {
                        LogUtils.e("success", response.toString());
                        // Passes the market data as returned, without a code check; errors go to
                        // showNetErrorView.
                        mView.showvTheMarketView(response.getData());
                    }
                });
        mSubscriptions.add(theMarketResponseT);
    }

    @Override
    public void loadProjectFilter(String region){
        Subscription projectFilterResponseT = mModel.getProjectSearchFilter(region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("projectFilterResponseT--doOnNext", "" + response);
                        // 同步存储「项目「筛选」信息」
                        if (response.getCode().equals("200")) {
                            UserInfoUtils.clearProjectFilter(AppApplication.getInstance()); //清除筛选信息
                            SharedPreferences sp = AppApplication.getInstance().getSharedPreferences("project_filter_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            // 存储筛选数据
                            edit.putString("project_filter", new Gson().toJson(response.getData()));
                            // 提交保存
                            edit.apply();
                        }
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
                        // Non-200 responses skip the cache but still reach the View here.
                        mView.showSaveCityCodeResult(response);
                    }
                });
        mSubscriptions.add(projectFilterResponseT);
    }

    @Override
    public void loadCitySite(){
        // Same request as the entrust screen's loadCitySite, with the result sent to this screen's
        // View.
        Subscription citySiteSubscription = mModel.getCitySite()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success",response.toString());
                        mView.showGetCitySiteResult(response);
                    }
                });
        mSubscriptions.add(citySiteSubscription);
    }

    @Override
    public void checkRedPacket(String longitude) {
        Subscription subscription = mModel.checkRedPacket(longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("success", "" + response);
                        mView.showCheckRedPacketView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getMyEntrust(String type, String process) {
        // Uses MineModel, not this presenter's HomeModel, for the entrust lookup; its results and
        // errors still go to this View.
        Subscription myEntrust = MineModel.getInstance().getMyEntrust(type, process)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("cash_account_result",""+response);
                        mView.showGetMyEntrustView(response);
                    }
                });
        mSubscriptions.add(myEntrust);
    }

    @Override
    public void getOfficeFilter(String region) {
        // Follows the same cache-then-deliver steps as loadProjectFilter, but for office filters:
        // it fetches through OfficeModel and stores under "office_filter" in "office_filter_info".
        // The subscriber only logs, so apart from the cache write, the View gets no callback on
        // success or failure.
        Subscription projectFilterResponseT = OfficeModel.getInstance().getSearchFilter(region)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("officeFilterResponseT--doOnNext", "" + response);
                        // 同步存储「写字楼「筛选」信息」
                        if (response.getCode().equals("200")) {
                            UserInfoUtils.clearOfficeFilter(AppApplication.getInstance()); //清除筛选信息
                            SharedPreferences sp = AppApplication.getInstance().getSharedPreferences("office_filter_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            // 存储筛选数据
                            edit.putString("office_filter", new Gson().toJson(response.getData()));
                            // 提交保存
                            edit.apply();
                        }
                    }
                })
                .subscribe(new Subscriber<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("loadOfficeFilter-error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectFilter> response) {
                        LogUtils.e("pofficeFilterResponseT--Call", "" + response);
                    }
                });
        mSubscriptions.add(projectFilterResponseT);
    }

    @Override
    public void loadCaseSuccess(int p) {
        // Sends a fixed first argument of 1 and p as the second. No page state is kept here, so
        // the caller decides what p is.
        Subscription getCaseResult = mModel.loadCaseSuccess(1, p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error","" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("cash_account_result",""+response);
                        mView.showGetCaseResultView(response);
                    }
                });
        mSubscriptions.add(getCaseResult);
    }

    @Override
    public void loadActiveBanner() {
        Subscription bannerListResponseT = mModel.getHomeActiveBannerList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<HouseBanner>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<HouseBanner>> response) {
                        LogUtils.e("success", response.toString());
                        mView.showActiveBannerView(response.getData());
                    }
                });
        mSubscriptions.add(bannerListResponseT);
    }

    @Override
    public void uploadClick(String id) {
        Subscription bannerListResponseT = mModel.uploadClick(id)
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
                        LogUtils.e("uploadClick", response.toString());
                    }
                });
        mSubscriptions.add(bannerListResponseT);
    }


}
