/*
 * Backs an office listing filter screen. It turns cached filter options into the lists the view
 * offers, keeps the user's chosen filters, and converts them into a paged listing request.
 * loadProjectFilter fetches the options for a city and stores their JSON in shared preferences,
 * while each get...List method parses the JSON that UserInfoUtils.getOfficeFilter returns.
 * updateSearchFilter should run before loadProjectsByFilter or loadMoreProjectList, because
 * getRequestMapByFilter reads only the stored fields. Results and errors reach the view on the
 * Android main thread, and every request's subscription goes into one composite so unSubscribe can
 * cancel pending work.
 */
package com.zenrizo.tonglian.presenter.office;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.office.OfficeFilterContract;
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

public class OfficeFilterPresenter implements OfficeFilterContract.Presenter {

    private OfficeFilterContract.View mView;
    private CompositeSubscription mSubscriptions;
    private OfficeModel mModel;
    /**
     * Current 1-based page number. loadProjectsByFilter sets it to 1, loadMoreProjectList raises
     * it before requesting, and a failed request lowers it again.
     */
    private int mPage;
    /**
     * Sent as pageSize. The result handler's check for 10 items uses the same number to decide
     * whether more pages may follow.
     */
    private int mPageSize = 10;
    private String mStoreType;
    private String mSearchKeyword;
    private String mSearchCondition;
    private String mCity;
    private String mDisc;
    private String mBusinessCircle;
    /**
     * mAcreage and mRent hold the id of the chosen range option, or an empty string when none was
     * chosen. getRequestMapByFilter turns these ids into numeric bounds.
     */
    private String mAcreage;
    private String mRent;
    private String mTags;
    private String mStationIds;

    public OfficeFilterPresenter(OfficeFilterContract.View view) {
        mModel = OfficeModel.getInstance();
        mView = view;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every pending request but leaves the composite usable, so later
        // loads on this presenter still work.
        mSubscriptions.clear();
    }

    /**
     * Parses the cached filter JSON again on each call and returns its area list. Any exception,
     * including the one thrown when parsing yields no object, is caught and null is returned, so
     * callers must handle null.
     */
    @Override
    public ArrayList<DistrictFilter> getDistrictList(Context context) {
        String projectFilter = UserInfoUtils.getOfficeFilter(context);
        try {
            ProjectFilter projectFilterBean = new Gson().fromJson(projectFilter, ProjectFilter.class);
            ArrayList arrayList = projectFilterBean.getArea();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same parse-and-return pattern as getDistrictList, applied to the yetai list. It returns null
     * on any failure.
     */
    @Override
    public ArrayList<String> getTypeList(Context context) {
        String projectFilter = UserInfoUtils.getOfficeFilter(context);
        try {
            ProjectFilter projectFilterBean = new Gson().fromJson(projectFilter, ProjectFilter.class);
            ArrayList arrayList = projectFilterBean.getYetai();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the acreage options from the cached JSON. Each option's id is later mapped to area
     * bounds in getRequestMapByFilter.
     */
    @Override
    public ArrayList<AcreageFilter> getAcreageList(Context context) {
        String projectFilter = UserInfoUtils.getOfficeFilter(context);
        try {
            ProjectFilter projectFilterBean = new Gson().fromJson(projectFilter, ProjectFilter.class);
            ArrayList arrayList = projectFilterBean.getAcreage();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the money options from the cached JSON. Each option's id is later mapped to price
     * bounds in getRequestMapByFilter.
     */
    @Override
    public ArrayList<RentFilter> getRentList(Context context) {
        String projectFilter = UserInfoUtils.getOfficeFilter(context);
        try {
            ProjectFilter projectFilterBean = new Gson().fromJson(projectFilter, ProjectFilter.class);
            ArrayList arrayList = projectFilterBean.getMoney();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the "more" tag options from the cached JSON, or null if parsing fails.
     */
    @Override
    public ArrayList<String> getMoreTagList(Context context) {
        String projectFilter = UserInfoUtils.getOfficeFilter(context);
        try {
            ProjectFilter projectFilterBean = new Gson().fromJson(projectFilter, ProjectFilter.class);
            ArrayList arrayList = projectFilterBean.getMore();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Only stores the selection and sends nothing. A null acreage or rent filter is stored as an
     * empty string, so the request carries no bounds for it.
     */
    @Override
    public void updateSearchFilter(String storeType, String searchKeyword, String city, String disc, String businessCircle, AcreageFilter acreageFilter, RentFilter rentFilter, String moreFilter, String searchCondition, String stationIds) {
        mStoreType = storeType;
        mSearchKeyword = searchKeyword;
        mCity = city;
        mDisc = disc;
        mBusinessCircle = businessCircle;
        mSearchCondition = searchCondition;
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
        mTags = moreFilter;
        mStationIds = stationIds;
    }

    @Override
    public void loadProjectsByFilter() {
        // A new filter search starts again from the first page.
        mPage = 1;
        getProjectListByFilter();
    }

    @Override
    public void loadMoreProjectList() {
        // The page is incremented before the request is sent. If that request fails, onError
        // undoes the increment.
        mPage++;
        getProjectListByFilter();
    }

    /**
     * Returns the station options from the cached JSON, with the same null-on-failure behaviour as
     * the other getters.
     */
    @Override
    public ArrayList<Stations> getStationsList(Context context) {
        String projectFilter = UserInfoUtils.getOfficeFilter(context);
        try {
            ProjectFilter projectFilterBean = new Gson().fromJson(projectFilter, ProjectFilter.class);
            ArrayList arrayList = projectFilterBean.getStations();
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * init request param
     */
    private Map<String, Object> getRequestMapByFilter() {
        Map<String, Object> requestMap = new HashMap<>();
        // Keys are added only for filters that hold a value, so the server receives just the
        // active criteria.
        if (!StringUtils.isEmpty(mStoreType)) {
            requestMap.put("type", mStoreType);
        }
        if (!StringUtils.isEmpty(mSearchKeyword)) {
            // The search condition label picks the key the keyword is sent under: one of title, id
            // or address. A condition matching none of the three labels sends no keyword.
            if (mSearchCondition.equals("楼盘名称")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("title", mSearchKeyword);
                }
            }
            if (mSearchCondition.equals("房源编号")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("id", mSearchKeyword);
                }
            }
            if (mSearchCondition.equals("房源地址")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("address", mSearchKeyword);
                }
            }
        }
        // An empty city or the "全部" choice falls back to the located city, so city is sent on
        // every request.
        if (!StringUtils.isEmpty(mCity) && !mCity.equals("全部")) {
            requestMap.put("city", mCity);
        } else {
            requestMap.put("city", UserInfoUtils.getLocationCity(AppApplication.getInstance()));
        }
        // The district is skipped when empty, "全部", or "全" followed by the current city. For
        // example, with mCity "A" the value "全A" is skipped.
        if (!StringUtils.isEmpty(mDisc) && !mDisc.equals("全部") && !mDisc.equals("全" + mCity)) {
            requestMap.put("disc", mDisc);
            // The business circle is sent only together with a district, and "0" means none.
            if (!StringUtils.isEmpty(mBusinessCircle) && !mBusinessCircle.equals("0")) {
                requestMap.put("business_id", mBusinessCircle);
            }
        }
        // Rent ids map to price bounds: "0" sends only a start of 30000, "1" sends 10000 to 30000,
        // and "2" sends 0 to 10000. "-1" and any other id send no price keys.
        if (mRent != null && !StringUtils.isEmpty(mRent) && !mRent.equals("-1")) {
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
        // Acreage ids map to area bounds: "0" is 0–30, "1" is 30–60, "2" is 60–100, "3" is 100–300
        // and "4" is 300–500. "5" sends only a start of 500, and other ids send nothing.
        if (mAcreage != null && !StringUtils.isEmpty(mAcreage) && !mAcreage.equals("-1")) {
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
            } else if (mAcreage.equals("4")) {
                requestMap.put("area_start", "300");
                requestMap.put("area_end", "500");
            } else if (mAcreage.equals("5")) {
                requestMap.put("area_start", "500");
            }
        }
        // The tag string from updateSearchFilter is sent unchanged as shop_sign.
        if (mTags != null && !StringUtils.isEmpty(mTags)) {
            requestMap.put("shop_sign", mTags);
        }
        if (mStationIds != null && !StringUtils.isEmpty(mStationIds)) {
            requestMap.put("stations_ids", mStationIds);
        }
        // Paging keys are always present. pageNo reflects the value set just before this map is
        // built.
        requestMap.put("pageNo", mPage);
        requestMap.put("pageSize", mPageSize);
        LogUtils.e("requestMap", requestMap + "");
        return requestMap;
    }

    @Override
    public void loadProjectFilter(String city) {
        // Runs the network call on the io scheduler. The caching step in doOnNext and the
        // subscriber both run on the main thread because observeOn comes before them.
        Subscription subscription = mModel.getSearchFilter(city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> projectFilterResponse) {
                        LogUtils.e("projectFilterResponseT--doOnNext", projectFilterResponse + "");
                        // Only a response with code "200" replaces the cache. Any other code
                        // leaves the earlier stored options in place.
                        if (projectFilterResponse.getCode().equals("200")) {
                            // The old filter data is cleared first, then the new data's JSON is
                            // written under office_filter in the office_filter_info preferences.
                            // apply() writes asynchronously.
                            UserInfoUtils.clearOfficeFilter(AppApplication.getInstance());
                            SharedPreferences.Editor editor = AppApplication.getInstance().getSharedPreferences("office_filter_info", Context.MODE_PRIVATE).edit();
                            editor.putString("office_filter", new Gson().toJson(projectFilterResponse.getData()));
                            editor.apply();
                        }
                    }
                }).subscribe(new Subscriber<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the view is not notified. Callers see no
                        // change in the cached options.
                        LogUtils.e("loadProjectFilter-error", NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectFilter> projectFilterResponse) {
                        LogUtils.e("projectFilterResponseT--Call", projectFilterResponse + "");
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void getProjectListByFilter() {
        // The request map is built at call time, so it uses the page and filters as they are when
        // the request starts.
        Subscription subscription = mModel.getOfficeListByFilter(getRequestMapByFilter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<List<OfficeBuildingListBean>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", NetErrorUtils.handleThrowable(e) + "");
                        // Rolls back the increment from loadMoreProjectList so the same page is
                        // requested again. For example, if page 3 fails, mPage returns to 2, and
                        // the next load-more asks for 3 again. Page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mView.showNetErrorView(NetErrorUtils.handleThrowable(e) + "");
                    }

                    @Override
                    public void onNext(BaseResponse<List<OfficeBuildingListBean>> projectListResponse) {
                        LogUtils.e("success", projectListResponse + "");
                        if (projectListResponse.getCode().equals("200")) {
                            // A full page of 10 or more items tells the view more may follow. For
                            // example, 7 items gives false, which signals the end of the list.
                            if (projectListResponse.getData().size() >= 10) {
                                mView.showProjectListView(projectListResponse.getData(), true);
                            } else {
                                mView.showProjectListView(projectListResponse.getData(), false);
                            }
                        } else {
                            // A non-200 code is shown through the error view using the server's
                            // message.
                            mView.showNetErrorView(projectListResponse.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
