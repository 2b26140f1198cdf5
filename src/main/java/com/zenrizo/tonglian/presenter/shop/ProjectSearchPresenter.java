/*
 * Runs a keyword project search and shows the first page of results. updateSearchFilter stores the
 * keyword, search condition and city, and setSearchTag stores a tag. getRequestMap turns these
 * into request parameters when loadProjectList is called. Results and errors go to the view the
 * same way as in the filter presenter. unSubscribe cancels any pending request.
 */
package com.zenrizo.tonglian.presenter.shop;

import com.zenrizo.tonglian.common.utils.LogUtils;
import com.zenrizo.tonglian.common.utils.NetErrorUtils;
import com.zenrizo.tonglian.common.utils.StringUtils;
import com.zenrizo.tonglian.contract.shop.ProjectSearchContract;
import com.zenrizo.tonglian.model.data.HomeModel;
import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProjectSearchPresenter implements ProjectSearchContract.Presenter {
    private ProjectSearchContract.View mView;
    private int mPage = 1;
    private int mPageSize = 10;
    private String mSearchKeyword;
    private String mCity;
    /**
     * siteArea is changed only by the two site tags in getRequestMap; no other code here sets it.
     */
    private int siteArea = 2; //2为默认全部，1为今日新盘，4为独家热盘
    /**
     * Sent with every request as carefully_chosen, and nothing in this class changes it.
     */
    private int carefullyChosen = 0;
    private String mSearchCondition;
    private String mSearchTag;
    private CompositeSubscription mSubscriptions;
    private HomeModel mModel;
    public ProjectSearchPresenter(ProjectSearchContract.View view) {
        mModel = HomeModel.getInstance();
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


    /**
     * Of all the parameters, only the keyword, condition and city are kept for the request.
     */
    @Override
    public void updateSearchFilter( String searchKeyword, String cityName, String disc, String
            type, RentFilter rentFilter, String more_tags, String searchCondition) {
        mSearchKeyword = searchKeyword;
        mSearchCondition = searchCondition;
        mCity=cityName;

    }

    @Override
    public void setSearchTag(String searchTag) {
        mSearchTag = searchTag;
    }

    private Map<String, Object> getRequestMap() {
        Map<String, Object> requestMap = new HashMap<>();

        // Same condition-to-key mapping as the filter presenter. The keyword is dropped when the
        // condition is null or unknown.
        if (mSearchCondition != null) {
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

        // Tags for new or exclusive listings change siteArea, and the most-viewed tags add a
        // search_type (2, 1 or 3). Unknown tags change nothing.
        if (!StringUtils.isEmpty(mSearchTag)) {
            switch (mSearchTag) {
                case "今日新盘":
                    siteArea = 1;
                    break;
                case "独家热盘":
                    siteArea = 4;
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
        }
        requestMap.put("site_area", siteArea);
        requestMap.put("carefully_chosen",carefullyChosen);

        requestMap.put("pageNo", mPage);
        requestMap.put("pageSize", mPageSize);

        // The city is sent only when given; there is no fallback to the located city here.
        if (!StringUtils.isEmpty(mCity)) {

           requestMap.put("city", mCity);
        }
        LogUtils.e("requestMap", "" + requestMap);
        return requestMap;
    }
    @Override
    public void loadProjectList() {
        // Always requests the page held in mPage with the parameters stored so far. It uses the
        // same model call as the filter presenter.
        Subscription subscription = mModel.getProjectListByFilter(getRequestMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseResponse<List<HomeListBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("error", "" + NetErrorUtils.handleThrowable(e));
                        mView.showNetErrorView("" + NetErrorUtils.handleThrowable(e));
                    }

                    @Override
                    public void onNext(BaseResponse<List<HomeListBean>> response) {
                        LogUtils.e("success", "" + response);
                        if (response.getCode().equals("200")) {
                            // A full page of 10 sets the has-more flag for the view.
                            if (response.getData().size() >= 10) {
                                mView.showProjectListView(response.getData(), true);
                            } else {
                                mView.showProjectListView(response.getData(), false);
                            }
                        } else {
                            // A non-200 code is shown to the view as an error with the server
                            // message.
                            mView.showNetErrorView(response.getMsg());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

}
