/*
 * Contract for the filtered project list. The presenter builds the option list for each filter
 * menu from a Context, records the user's choices through updateSearchFilter and setSearchTag, and
 * then loads matching projects. loadProjectsByFilter and loadMoreProjectList take no arguments, so
 * they query with whatever criteria the presenter holds at that moment, and a filter change only
 * takes effect if it is stored before loading. Results arrive in showProjectListView, whose flag
 * separates a fresh list from a further page.
 */
package com.zenrizo.tonglian.contract.shop;

import android.content.Context;

import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.model.entity.shops.SortFilter;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表页 搜索接口
 */
public interface ProjectFilterContract {

    interface Presenter extends BasePresenter {
        ArrayList<String> getTypeList(Context context);

        ArrayList<SortFilter> getSortTypeList(Context context);

        ArrayList<DistrictFilter> getDistrictList(Context context);

        ArrayList<RentFilter> getRentList(Context context);

        ArrayList<AcreageFilter> getAcreageList(Context context);

        ArrayList<String> getMoreTagList(Context context);

        void loadProjectFilter(String city);

        void loadProjectsByFilter();

        void updateSearchFilter(String city, String type, String subTypeIds, String bussessIds, int sort, String keywords, AcreageFilter acreage, RentFilter moneys, String recommends, String sys, String other);

        void loadMoreProjectList();

        void setSearchTag(String text);
    }

    interface View extends BaseView {
        /**
         * 显示项目列表界面
         */
        void showProjectListView(List<HomeListBean> projectList, boolean isLoadMore);
    }
}
