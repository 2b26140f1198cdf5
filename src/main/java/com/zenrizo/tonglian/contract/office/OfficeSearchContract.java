/*
 * Searches office buildings by type id, city id and keyword set through updateSearchFilter.
 * loadProjectList takes no arguments, and the View receives the results as a list with an
 * is_load_more flag.
 */
package com.zenrizo.tonglian.contract.office;

import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface OfficeSearchContract {
    interface View extends BaseView {
        void showProjectListView(List<OfficeBuildingListBean> list, boolean is_load_more);
    }

    interface Presenter extends BasePresenter {
        void loadProjectList();

        void updateSearchFilter(String type_id, String filter_city_id, String keyword);
    }

}
