/*
 * Drives a filtered, paged list of office buildings. The filter option lists (areas, stations,
 * types, acreage, rent, extra tags) come from filter JSON read through UserInfoUtils, and
 * loadOfficeFilter refreshes that data from the server into shared preferences. updateSearchFilter
 * stores the user's choices in fields. loadOfficeByFilter or loadMore then converts those fields
 * into a request map and fetches one page of 20. The page counter is shared between the two load
 * calls and the error handler, so updateSearchFilter must run before loading for a new filter to
 * take effect.
 */
package com.zenrizo.tonglian.presenter.office;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.office.OfficeFilterListContract;
import com.zenrizo.tonglian.model.data.OfficeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.model.entity.shops.Stations;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OfficeFilterListPresenter implements OfficeFilterListContract.Presenter {
    
    private OfficeFilterListContract.View mView;
    
    private OfficeModel mModel;
    
    private CompositeSubscription mSubscriptions;
    
    /**
     * Filter selections kept between calls. They are set only by updateSearchFilter and read when
     * each page request is built.
     */
    private String mStoreType;
    
    private String mCity;
    
    private String mDisc;
    
    private String mBusinessCircle;
    
    private String mAcreage;
    
    private String mRent;
    
    private String mTags;
    
    private String mStationsIds;
    
    /**
     * Current page, 1-based. It is reset by loadOfficeByFilter, advanced by loadMore and stepped
     * back when a request fails.
     */
    private int mPageNo;
    
    public OfficeFilterListPresenter(OfficeFilterListContract.View view) {
        mModel = OfficeModel.getInstance();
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
    public ArrayList<DistrictFilter> getDistrictList(Context context) {
        // All six option getters repeat the same pattern: they parse the whole cached filter JSON
        // as ProjectFilter and return one list from it.
        String officeFilterStr = UserInfoUtils.getOfficeFilter(context);
        // A parse error, or a null parse result that then gets dereferenced, lands in the catch,
        // and the method returns null, so callers must handle a null list.
        try {
            Gson gson = new Gson();
            return gson.fromJson(officeFilterStr, ProjectFilter.class).getArea();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public ArrayList<Stations> getStationsList(Context context) {
        String officeFilterStr = UserInfoUtils.getOfficeFilter(context);
        try {
            Gson gson = new Gson();
            return gson.fromJson(officeFilterStr, ProjectFilter.class).getStations();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public ArrayList<String> getTypeList(Context context) {
        String officeFilterStr = UserInfoUtils.getOfficeFilter(context);
        try {
            Gson gson = new Gson();
            return gson.fromJson(officeFilterStr, ProjectFilter.class).getYetai();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public ArrayList<AcreageFilter> getAcreageList(Context context) {
        String officeFilterStr = UserInfoUtils.getOfficeFilter(context);
        try {
            Gson gson = new Gson();
            return gson.fromJson(officeFilterStr, ProjectFilter.class).getAcreage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public ArrayList<RentFilter> getRentList(Context context) {
        String officeFilterStr = UserInfoUtils.getOfficeFilter(context);
        try {
            Gson gson = new Gson();
            return gson.fromJson(officeFilterStr, ProjectFilter.class).getMoney();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public ArrayList<String> getMoreTagList(Context context) {
        String officeFilterStr = UserInfoUtils.getOfficeFilter(context);
        try {
            Gson gson = new Gson();
            return gson.fromJson(officeFilterStr, ProjectFilter.class).getMore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    @Override
    public void updateSearchFilter(String storeType, String city, String disc, String businessCircle,
                                   AcreageFilter acreageFilter, RentFilter rentFilter, String more,
                                   String metroStations) {
        mStoreType = storeType;
        mCity = city;
        mDisc = disc;
        mBusinessCircle = businessCircle;
        // Only the option's id is kept. A null selection becomes an empty string, which
        // getRequestMapByFilter treats as "no filter".
        if (acreageFilter != null) {
            mAcreage = acreageFilter.getId();
        } else {
            mAcreage = "";
        }
        if (rentFilter != null) {
            mRent = rentFilter.getId();
        } else {
            mRent = "";
        }
        mTags = more;
        mStationsIds = metroStations;
    }
    
    @Override
    public void loadOfficeByFilter() {
        // Starting a new search always goes back to page 1 so results from the previous filter are
        // not continued.
        mPageNo = 1;
        getProjectListByFilter();
    }
    
    @Override
    public void loadMore() {
        // Advanced before the request; onError undoes this so that a retried loadMore asks for the
        // same page again.
        mPageNo++;
        getProjectListByFilter();
    }
    
    /**
     * Builds the query from the stored fields, leaving out every key whose filter is unset, so the
     * server applies no constraint for it.
     */
    private Map<String, Object> getRequestMapByFilter() {
        Map<String, Object> requestMap = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(mStoreType)) {
            requestMap.put("type", mStoreType);
        }

        // The literal "全部" is the all-cities choice and sends no city key.
        if (!StringUtils.isEmpty(mCity) && (!mCity.equals("全部"))) {
            requestMap.put("city", mCity);
        }

        // The district is skipped for "全部" and for "全" followed by the current city. For example,
        // with mCity "X" a district of "全X" is treated as the whole city.
        if (!StringUtils.isEmpty(mDisc) && (!mDisc.equals("全部")) && (!mDisc.equals("全" + mCity))) {
            requestMap.put("disc", mDisc);
            // The business circle is sent only inside a chosen district, and both empty and "0"
            // mean no circle.
            if (StringUtils.isEmpty(mBusinessCircle)) {
            } else if (mBusinessCircle.equals("0")) {
            } else {
                requestMap.put("business_id", mBusinessCircle);
            }
        }
        // The rent id selects a fixed total-price band: "0" sends only start 30000 (open-ended),
        // "1" sends 10000 to 30000, and "2" sends 0 to 10000. "-1", empty or any other id sends no
        // price keys.
        if (mRent != null && (!StringUtils.isEmpty(mRent)) && (!mRent.equals("-1"))) {
            if (mRent.equals("0")) {
                requestMap.put("price_total_start", "30000");
            } else if (mRent.equals("1")) {
                requestMap.put("price_total_start", "10000");
                requestMap.put("price_total_end", "30000");
            } else if (mRent.equals("2")) {
                requestMap.put("price_total_start", "0");
                requestMap.put("price_total_end", "10000");
            }
        }
        // The acreage id maps to area bands 0–30, 30–60, 60–100, 100–300 and 300–500 for ids "0"
        // to "4". Id "5" sends only area_start 500. Unknown ids add nothing.
        if (mAcreage != null && (!StringUtils.isEmpty(mAcreage)) && (!mAcreage.equals("-1"))) {
            if (mAcreage.equals("0")) {
                requestMap.put("area_start", "0");
                requestMap.put("area_end", "30");
            } else if (mAcreage.equals("1")) {
                requestMap.put("area_start", "30");
                requestMap.put("area_end", "60");
            } else if (mAcreage.equals("2")) {
                requestMap.put("area_start", "60");
                requestMap.put("area_end", "100");
            } else if (mAcreage.equals("3")) {
                requestMap.put("area_start", "100");
                requestMap.put("area_end", "300");
            }else if (mAcreage.equals("4")) {
                requestMap.put("area_start", "300");
                requestMap.put("area_end", "500");
            }else if (mAcreage.equals("5")) {
                requestMap.put("area_start", "500");
            }
        }
        // The null check before isEmpty also lets null skip the key.
        if (mTags != null && (!StringUtils.isEmpty(mTags))) {
            requestMap.put("shop_sign", mTags);
        }
        if (mStationsIds != null && !StringUtils.isEmpty(mStationsIds)) {
            requestMap.put("stations_ids", mStationsIds);
        }
        // pageSize is fixed at 20; onNext relies on this number to decide whether more pages may
        // exist.
        requestMap.put("pageNo", mPageNo);
        requestMap.put("pageSize", 20);
        LogUtils.e("requestMap", requestMap + "");
        return requestMap;
    }
    
    
    private void getProjectListByFilter() {
        Subscription subscription = mModel.getOfficeListByFilter(getRequestMapByFilter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<OfficeBuildingListBean>>>() {
                    @Override
                    public void onCompleted() {
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        // Rolls back the increment from loadMore so the failed page can be
                        // requested again. Page 1 is never decremented, so the counter stays at 1
                        // or above.
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }
                    
                    @Override
                    public void onNext(BaseResponse<List<OfficeBuildingListBean>> listBaseResponse) {
                        LogUtils.e("success", "" + listBaseResponse);
                        if (listBaseResponse.getCode().equals("200")) {
                            // A full page of 20 or more rows means more may follow, so true
                            // enables loading more. For example, 20 rows gives true, while 13 rows
                            // or null data gives false and ends paging.
                            if (listBaseResponse.getData() != null && listBaseResponse.getData().size() >= 20) {
                                mView.showOfficeListView(listBaseResponse.getData(), true);
                            } else {
                                mView.showOfficeListView(listBaseResponse.getData(), false);
                            }
                        } else {
                            mView.showNetErrorView(listBaseResponse.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void loadOfficeFilter(String authToken) {
        // Refreshes the cached filter options; the response is used only for its side effect of
        // being saved, and the view is never called.
        Subscription subscription =
                mModel.getSearchFilter(authToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                            @Override
                            public void call(BaseResponse<ProjectFilter> officeFilterResponseT) {
                                LogUtils.e("officeFilterResponseT--doOnNext",officeFilterResponseT+"");
                                // Runs on the main thread after observeOn. On "200" it calls
                                // UserInfoUtils.clearProjectFilter first, then stores the whole
                                // data object as JSON under "office_filter" in
                                // "office_filter_info". Other codes leave the stored data
                                // untouched.
                                if (officeFilterResponseT.getCode().equals("200")) {
                                    UserInfoUtils.clearProjectFilter(AppApplication.getInstance());
                                    SharedPreferences.Editor editor = AppApplication.getInstance()
                                            .getSharedPreferences("office_filter_info", 0)
                                            .edit();
                                    //保存写字楼筛选条件
                                    editor.putString("office_filter",
                                            new Gson().toJson(officeFilterResponseT.getData()));
                                    editor.apply();
                                }
                            }

                        }).subscribe(new Subscriber<BaseResponse<ProjectFilter>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged, so the screen keeps whatever filter
                                // data is already stored.
                                LogUtils.e("loadOfficeFilter-error", NetErrorUtils.handleThrowable(e) + "");
                            }

                            @Override
                            public void onNext(BaseResponse<ProjectFilter> officeFilterResponseT) {
                                LogUtils.e("pofficeFilterResponseT--Call",officeFilterResponseT+"");
                            }
                        });
        mSubscriptions.add(subscription);
    }
}
