/*
 * Contract for project search: updateSearchFilter and setSearchTag store the criteria, and the
 * argument-free loadProjectList then queries with them, so the criteria must be set first.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.shops.HomeListBean;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

/**
 * 项目搜索接口
 */
public interface ProjectSearchContract {

    interface Presenter extends BasePresenter {
        void updateSearchFilter(String city, String type, String subTypeIds, String bussessIds, RentFilter filter,String sort, String storeType);

        void setSearchTag(String content);

        void loadProjectList();
    }

    interface View extends BaseView {
        /**
         * The boolean marks whether the list is a further page of the same search.
         */
        void showProjectListView(List<HomeListBean> projectList, boolean isLoadingMore);
    }
}
