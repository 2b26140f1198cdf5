/*
 * Declares a contract that lists a user's transcation records by month and type, with paging,
 * handing the view a typed list.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.mine.TranscationRecordBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.List;

public interface GetTranscationListContract {

    interface View extends BaseView {
        void showTranscationListView(List<TranscationRecordBean> result);
    }

    interface Presenter extends BasePresenter {
        void getTranscationList(String userId, String year_month, String type_id);

        /**
         * It takes no arguments, so it relies on the year_month and type_id kept from
         * getTranscationList.
         */
        void getMoreList();
    }

}
