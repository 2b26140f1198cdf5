/*
 * Presents a paged, filtered list of shop projects to a view and supplies the option lists for its
 * filter menus. loadProjectFilter downloads the filter options for a city and caches them as JSON
 * in shared preferences. Each get...List method re-reads that cached JSON and returns one section
 * of it. updateSearchFilter and setSearchTag store the user's choices in fields, and
 * getRequestMapByFilter turns those fields into request parameters. loadProjectsByFilter then
 * fetches page one and loadMoreProjectList fetches the next page, and each result goes to the
 * view. All requests are held in one CompositeSubscription, so unSubscribe can cancel them
 * together.
 */
package com.zenrizo.tonglian.presenter.shop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.common.utils.UserInfoUtils;
import com.zenrizo.tonglian.contract.shop.ProjectFilterContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.model.entity.shops.SortFilter;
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

public class ProjectFilterPresenter implements ProjectFilterContract.Presenter {
    private ProjectFilterContract.View mView;
    private Activity mContext;

    /**
     * One-based page number sent as pageNo. loadProjectsByFilter resets it, loadMoreProjectList
     * advances it, and a failed request steps it back.
     */
    private int mPage;
    private int mPageSize = 10;

    private String mStoreType;
    private String mSearchKeyword;
    private String mCity;
    private String mDisc;
    private int mBusinessCircle;
    private String mType;
    private String mAcreage;
    private String mRent;
    private String mTags;
    private String mSortType;
    private String mSearchTag;
    private String mSearchCondition;
    private int mSiteArea = 2; //2为默认全部，1为今日新盘，4为独家热盘
    /**
     * Holds every in-flight request from this presenter so that unSubscribe can cancel them
     * together.
     */
    private CompositeSubscription mSubscriptions;
    private HomeModel mModel;

    public ProjectFilterPresenter(ProjectFilterContract.View view, Activity context) {
        mModel = HomeModel.getInstance();
        mView = view;
        mContext = context;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes everything added so far but leaves the composite usable, so later
        // loads can still add to it.
        mSubscriptions.clear();
    }

    @Override
    public ArrayList<DistrictFilter> getDistrictList(Context context) {
        ArrayList<DistrictFilter> districtFilters;
        // Reads the JSON that loadProjectFilter cached. The option lists are empty until that
        // download has succeeded at least once.
        String s = UserInfoUtils.getProjectFilter(context);// 获取筛选条件内容
        ProjectFilter projectFilter;
        try {
            // If nothing is cached, Gson returns null for a null string and the getter call
            // throws. That exception, like a parse failure, is caught and the method returns null,
            // so callers must handle null.
            projectFilter = new Gson().fromJson(s, ProjectFilter.class);
            districtFilters = projectFilter.getArea();
        } catch (Exception e) {
            e.printStackTrace();
            districtFilters = null;
        }
        return districtFilters;
    }

    @Override
    public ArrayList<String> getTypeList(Context context) {
        ArrayList<String> types;
        String s = UserInfoUtils.getProjectFilter(context);
        ProjectFilter projectFilter;
        try {
            // Same read-and-parse as getDistrictList, and it also yields null on any failure. Each
            // call parses the whole cached JSON again.
            projectFilter = new Gson().fromJson(s, ProjectFilter.class);
            types = projectFilter.getYetai();
        } catch (Exception e) {
            e.printStackTrace();
            types = null;
        }
        return types;
    }

    @Override
    public ArrayList<AcreageFilter> getAcreageList(Context context) {
        ArrayList<AcreageFilter> acreage;
        String s = UserInfoUtils.getProjectFilter(context);
        ProjectFilter projectFilter;
        try {
            projectFilter = new Gson().fromJson(s, ProjectFilter.class);
            // Same pattern; null is returned when no filter is cached or the JSON does not parse.
            acreage = projectFilter.getAcreage();
        } catch (Exception e) {
            e.printStackTrace();
            acreage = null;
        }
        return acreage;
    }

    @Override
    public ArrayList<RentFilter> getRentList(Context context) {
        ArrayList<RentFilter> rents;
        String s = UserInfoUtils.getProjectFilter(context);
        ProjectFilter projectFilter;
        try {
            projectFilter = new Gson().fromJson(s, ProjectFilter.class);
            // Only the filter's id is kept later, through updateSearchFilter; this list supplies
            // the objects the user picks from.
            rents = projectFilter.getMoney();
        } catch (Exception e) {
            e.printStackTrace();
            rents = null;
        }
        return rents;
    }

    @Override
    public ArrayList<String> getMoreTagList(Context context) {
        ArrayList<String> more_tags;
        String s = UserInfoUtils.getProjectFilter(context);
        ProjectFilter projectFilter;
        try {
            projectFilter = new Gson().fromJson(s, ProjectFilter.class);
            more_tags = projectFilter.getMore();
        } catch (Exception e) {
            e.printStackTrace();
            more_tags = null;
        }
        return more_tags;
    }

    @Override
    public ArrayList<SortFilter> getSortTypeList(Context context) {
        ArrayList<SortFilter> sortTypeList;
        String s = UserInfoUtils.getProjectFilter(context);
        ProjectFilter projectFilter;
        try {
            projectFilter = new Gson().fromJson(s, ProjectFilter.class);
            sortTypeList = projectFilter.getSort_type();
        } catch (Exception e) {
            e.printStackTrace();
            sortTypeList = null;
        }
        return sortTypeList;
    }

    /**
     * Only stores state and sends no request. It must be called before loadProjectsByFilter, whose
     * request map is built from these fields.
     */
    @Override
    public void updateSearchFilter(String storeType, String searchKeyword, String cityName, String disc, int
            businessCircle, String type, AcreageFilter acreageFilter, RentFilter rentFilter, String more_tags, String
                                           searchCondition, String sortType) {

        mStoreType = storeType;
        mSearchKeyword = searchKeyword;
        mCity = cityName;
        mDisc = disc;
        mBusinessCircle = businessCircle;
        mType = type;
        mSearchCondition = searchCondition;
        // A null filter becomes an empty id, which getRequestMapByFilter treats as no area limit.
        // The rent filter below works the same way.
        if (acreageFilter != null) {
            mAcreage = acreageFilter.getId();
        } else mAcreage = "";
        if (rentFilter != null) {
            mRent = rentFilter.getId();
        } else mRent = "";
        mTags = more_tags;
        mSortType = sortType;

    }

    @Override
    public void loadProjectsByFilter() {
        // Starts again from the first page, so a new filter never continues the old page count.
        mPage = 1;
        getProjectListByFilter();
    }

    @Override
    public void loadMoreProjectList() {
        // Increments before the request is sent. onError undoes this, so a retry asks for the same
        // page.
        mPage++;
        getProjectListByFilter();

    }

    @Override
    public void setSearchTag(String searchTag) {
        mSearchTag = searchTag;
    }

    /**
     * Builds the query only from the fields set by updateSearchFilter and setSearchTag, plus
     * stored location values. A key is added only when its field carries a real selection.
     */
    private Map<String, Object> getRequestMapByFilter() {
        Map<String, Object> requestMap = new HashMap<>();

        /* 查询选项：商铺名称、商铺编号、适合业态 */
        if (mSearchCondition != null) {
            // The condition decides which single key receives the keyword. With a null or unknown
            // condition, the keyword is not sent at all.
            if (mSearchCondition.equals("商铺名称")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("title", mSearchKeyword);
                }
            }
            if (mSearchCondition.equals("商铺编号")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("house_id", mSearchKeyword);
                }
            }
            if (mSearchCondition.equals("适合业态")) {
                if (!StringUtils.isEmpty(mSearchKeyword)) {
                    requestMap.put("fit_industry_type", mSearchKeyword);
                }
            }
        }

        // An empty or "全部" city falls back to the located city. "附近" sends the saved longitude and
        // latitude plus the current city, and any other value is sent as the city itself.
        if (!StringUtils.isEmpty(mCity) && !mCity.equals("全部")) {
            if (mCity.equals("附近")) {
                requestMap.put("longitude", UserInfoUtils.getLongtitude(AppApplication.getInstance()));/* 经度 */
                requestMap.put("latitude", UserInfoUtils.getLantitude(AppApplication.getInstance()));
                requestMap.put("city", UserInfoUtils.getCurrentCity(AppApplication.getInstance()));
            } else {
                requestMap.put("city", mCity);
            }
        } else {
            String currentCity = UserInfoUtils.getLocationCity(AppApplication.getInstance());
            requestMap.put("city", currentCity);
        }

        // A district named "全" plus the city name means the whole city and is omitted. For
        // example, with city X, the district "全X" adds no disc key.
        if (!StringUtils.isEmpty(mDisc) && !mDisc.equals("全部") && !mDisc.equals("全"+mCity))
            requestMap.put("disc", mDisc);

        // Zero means no business circle was chosen.
        if (mBusinessCircle != 0) requestMap.put("business_id", mBusinessCircle);

        if (!StringUtils.isEmpty(mType) && !mType.equals("全部"))
            requestMap.put("industry_type", mType);

        // The rent id picks a fixed range. "0" sends only a start of 30000, "1" sends 10000 to
        // 30000, and "2" sends 0 to 10000. "-1", empty, or any other id adds no rent key.
        if (mRent != null && !StringUtils.isEmpty(mRent) && !mRent.equals("-1")) {
            if (mRent.equals("0")) {
                requestMap.put("rent_price_start", "30000");
            } else if (mRent.equals("1")) {
                requestMap.put("rent_price_start", "10000");
                requestMap.put("rent_price_end", "30000");
            } else if (mRent.equals("2")) {
                requestMap.put("rent_price_start", "0");
                requestMap.put("rent_price_end", "10000");
            }
        }

        // The area id maps to fixed ranges. For example, "2" sends 60 to 100, "5" sends only a
        // start of 500, and "-1" or an unknown id adds nothing.
        if (mAcreage != null && !StringUtils.isEmpty(mAcreage) && !mAcreage.equals("-1")) {
            if (mAcreage.equals("0")) {
                requestMap.put("shop_area_start", "0");
                requestMap.put("shop_area_end", "30");
            } else if (mAcreage.equals("1")) {
                requestMap.put("shop_area_start", "30");
                requestMap.put("shop_area_end", "60");
            } else if (mAcreage.equals("2")) {
                requestMap.put("shop_area_start", "60");
                requestMap.put("shop_area_end", "100");
            } else if (mAcreage.equals("3")) {
                requestMap.put("shop_area_start", "100");
                requestMap.put("shop_area_end", "300");
            } else if (mAcreage.equals("4")) {
                requestMap.put("shop_area_start", "300");
                requestMap.put("shop_area_end", "500");
            } else if (mAcreage.equals("5")) {
                requestMap.put("shop_area_start", "500");
            }
        }

        if (mTags != null && !StringUtils.isEmpty(mTags))
            requestMap.put("shop_sign", mTags);

        if (!StringUtils.isEmpty(mSortType)) requestMap.put("sort_type", mSortType);

        // The page size stays 10, and the has-more check in getProjectListByFilter compares
        // against the same number.
        requestMap.put("pageNo", mPage);
        requestMap.put("pageSize", mPageSize);

        // Reset on every build, so only the current search tag decides site_area; without a
        // matching tag it goes out as 2.
        mSiteArea = 2;
        // With a search tag, the tag selects site_area or search_type and shop_type is never sent.
        // shop_type is sent only when there is no tag.
        if (!StringUtils.isEmpty(mSearchTag)) {
            switch (mSearchTag) {
                case "今日新盘":
                    mSiteArea = 1;
                    break;
                case "独家热盘":
                    mSiteArea = 4;
                    break;
                case "带看最多-项目":
                    requestMap.put("search_type", 2);
                    break;
                case "带看最多-散铺":
                    requestMap.put("search_type", 1);
                    break;
                case "浏览最多":
                    requestMap.put("search_type", 3);
                    break;
                default:
                    break;
            }

        } else {
            if (!StringUtils.isEmpty(mStoreType))
                requestMap.put("shop_type", mStoreType);
        }
        requestMap.put("site_area", mSiteArea);
        LogUtils.e("requestMap", "" + requestMap);
        return requestMap;
    }

    @Override
    public void loadProjectFilter(String currentCity) {
        // Fetches the filter options for the given city. A successful response is cached for the
        // get...List methods and is not pushed to the view.
        Subscription subscription = mModel.getProjectSearchFilter(currentCity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<BaseResponse<ProjectFilter>>() {
                    @Override
                    public void call(BaseResponse<ProjectFilter> projectFilterResponseT) {
                        LogUtils.e("projectFilterResponseT--doOnNext", "" + projectFilterResponseT);
                        // Only a "200" response overwrites the cache; any other code keeps the
                        // previous options.
                        if (projectFilterResponseT.getCode().equals("200")) {
                            SharedPreferences sp = AppApplication.getInstance().getSharedPreferences("project_filter_info",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("project_filter", new Gson().toJson(projectFilterResponseT.getData()));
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
                        // Failures are only logged. The get...List methods then keep returning the
                        // old cache, or null if there is none.
                        LogUtils.e("loadProjectFilter-error", "" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<ProjectFilter> projectFilterResponseT) {
                        LogUtils.e("projectFilterResponseT--Call", "" + projectFilterResponseT);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void getProjectListByFilter() {
        // The request map is built when the call is made, so it reflects the filter state at that
        // moment.
        Subscription subscription = mModel.getProjectListByFilter(getRequestMapByFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseResponse<List<HomeListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        // Steps back the page that loadMoreProjectList advanced. Page 1 is never
                        // decremented.
                        if (mPage > 1) mPage--;
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeListBean>> response) {
                        LogUtils.e("success", "" + response);
                        if (response.getCode().equals("200")) {
                            // A full page of 10 tells the view that more pages may exist; fewer
                            // rows mean the list has ended.
                            if (response.getData().size() >= 10) {
                                mView.showProjectListView(response.getData(), true);
                            } else {
                                mView.showProjectListView(response.getData(), false);
                            }
                        } else {
                            // A non-200 code is shown as an error with the server message. mPage
                            // is not stepped back on this path.
                            mView.showNetErrorView(response.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }
}
