/*
 * Drives the entrust screen: it fetches the user's entrust, loads a paged list of recommended
 * shops and cancels an entrust, each through the shared MineModel. Each result or error goes back
 * to the view. Each request runs on an IO thread and delivers its callbacks on the Android main
 * thread. Its subscription goes into one composite, so unSubscribe stops every pending callback.
 * getRecommentShopList stores the shop filters in fields and loadMoreList reuses them, so
 * getRecommentShopList must run first to set the filters and page 1.
 */
package com.zenrizo.tonglian.presenter.mine;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.mine.MyEntrustContract;
import com.zenrizo.tonglian.model.data.MineModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyEntrustPresenter implements MyEntrustContract.Presenter {
    MineModel mModel;
    MyEntrustContract.View mView;
    private CompositeSubscription mSubscriptions;

    private String mDisc;
    private String mCity;
    private String mIndustry;
    private String mIndustryDetail;
    private String mAreaStart;
    private String mAreaEnd;
    private String mToken;
    private int mBusinessId;
    private int mPageSize = 10;        //分页步长
    /**
     * Starts at 1 and is read by getRequestMap when each shop request is built, so it must be set
     * before loadShopList runs.
     */
    private int mPageNo = 1;    //当前加载页数

    public MyEntrustPresenter(MyEntrustContract.View mView){
        this.mModel  = MineModel.getInstance();
        this.mView = mView;
        this.mSubscriptions = new CompositeSubscription();
    }
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every pending request but, unlike unsubscribe, leaves the composite
        // usable, so the presenter can start new requests afterwards.
        mSubscriptions.clear();
    }

    @Override
    public void getMyEntrust(String disc,String authToken){
        // Keeps no state: the model call runs on an IO thread, the response goes to
        // showGetMyEntrustView on the main thread, and a failure shows the text NetErrorUtils
        // makes from the throwable.
        Subscription subscription = mModel.getMyEntrust(disc,authToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("cash_account_result", "" + response);
                        mView.showGetMyEntrustView(response);

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void getRecommentShopList(int businessId,String disc,String city,String industryType,String want_industry,String start,String end,String token) {
        // Stores every filter so later pages are asked for with the same query, then resets to
        // page 1 before loading, so a new search always starts from the first page.
        this.mBusinessId = businessId;
        this.mDisc = disc;
        this.mCity = city;
        this.mIndustry = industryType;
        this.mIndustryDetail = want_industry;
        this.mAreaStart = start;
        this.mAreaEnd = end;
        this.mToken = token;
        mPageNo = 1;
        loadShopList();
    }

    private void loadShopList(){
        // getRequestMap is called here, while the request is built, so it captures the page number
        // as it is at that moment.
        Subscription subscription = mModel.getRecommentShopList(getRequestMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        // The guard keeps the page from dropping below 1: a failed first load
                        // leaves mPageNo at 1, while a failed load of page 3 steps back to 2.
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("cash_account_result", "" + response);
                        mView.showGetShopListView(response);

                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadMoreList() {
        // The page moves forward before the request goes out and steps back if the request fails,
        // so the next call asks for the failed page again.
        mPageNo++;
        loadShopList();
    }

    @Override
    public void cancleEntrust(Map<String,Object> map) {
        // The caller builds the whole request map; the presenter passes it through unchanged and
        // reports the outcome to showCancleResultView.
        Subscription subscription = mModel.cancleEntrust(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error",""+ NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView(""+NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        LogUtils.e("cash_account_result", "" + response);
                        mView.showCancleResultView(response);
                    }
                });
        mSubscriptions.add(subscription);
    }

    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("business_id", mBusinessId);
        map.put("disc", mDisc);
        map.put("city", mCity);
        map.put("industry_type", mIndustry);
        // want_industry is left out when the detail is empty, while every other filter is put even
        // if it is null, which HashMap allows.
        if(!StringUtils.isEmpty(mIndustryDetail)){
            map.put("want_industry", mIndustryDetail);
        }
        map.put("shop_area_start", mAreaStart);
        map.put("shop_area_end", mAreaEnd);
        // Page values come from the fields, so the first loadMoreList after a reset sends pageNo 2
        // with pageSize 10.
        map.put("pageNo", mPageNo);
        map.put("pageSize", mPageSize);
        map.put("AuthToken", mToken);
        return map;
    }

}
