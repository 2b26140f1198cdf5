/*
 * Declares a contract that lists a user's browse records and loads further pages.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface BrowseRecordContract {

    interface View extends BaseView {
        void showBrowseRecordListView(BaseResponse mBaseResponse);

    }

    interface Presenter extends BasePresenter {
        void getBrowseRecordList(String userId);

        /**
         * It takes no arguments, so it relies on the userId kept from getBrowseRecordList.
         */
        void getMoreList();
    }

}
