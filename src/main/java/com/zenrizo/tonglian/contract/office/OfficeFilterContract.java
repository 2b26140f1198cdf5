/*
 * Filters office buildings. loadProjectsByFilter and loadMoreProjectList take no arguments, so
 * they depend on presenter state set earlier, for example through updateSearchFilter or
 * loadProjectFilter. Results reach the View as a list plus an is_load_more flag.
 */
package com.zenrizo.tonglian.contract.office;

import android.content.Context;

import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.model.entity.shops.AcreageFilter;
import com.zenrizo.tonglian.model.entity.shops.DistrictFilter;
import com.zenrizo.tonglian.model.entity.shops.RentFilter;
import com.zenrizo.tonglian.model.entity.shops.Stations;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 写字楼过滤
 */
public interface OfficeFilterContract {
    interface View extends BaseView {
        void showProjectListView(List<OfficeBuildingListBean> list, boolean is_load_more);
    }

    interface Presenter extends BasePresenter {
        void loadMoreProjectList();

        void loadProjectFilter(String userId);

        void loadProjectsByFilter();

        /**
         * Acreage and rent are passed as filter objects. Every other criterion, including the ids,
         * the keyword and the user id, is a string.
         */
        void updateSearchFilter(String search_type, String city_id, String district_id, String circle_id,
                                String keyword, AcreageFilter acreage_id,
                                RentFilter avg_price, String other,
                                String sort,String userId);

        /**
         * These six getters each build an option list from a Context and return it directly rather
         * than through the View.
         */
        ArrayList<AcreageFilter> getAcreageList(Context context);

        ArrayList<DistrictFilter> getDistrictList(Context context);

        ArrayList<RentFilter> getRentList(Context context);

        ArrayList<String> getTypeList(Context context);

        ArrayList<Stations> getStationsList(Context context);

        ArrayList<String> getMoreTagList(Context context);

    }

}
