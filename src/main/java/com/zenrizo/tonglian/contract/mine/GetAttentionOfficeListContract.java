/*
 * Declares a contract that lists a user's followed office buildings in a city and loads more.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.office.OfficeBuildingListBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface GetAttentionOfficeListContract {

    interface View extends BaseView {
        void showAttentionListView(List<OfficeBuildingListBean> result);
    }

    interface Presenter extends BasePresenter {

        /**
         * Results come back as a plain List of OfficeBuildingListBean through
         * showAttentionListView.
         */
        void getAttentionOfficeList(String userId, String cityCode);

        void getMoreList();
    }

}
