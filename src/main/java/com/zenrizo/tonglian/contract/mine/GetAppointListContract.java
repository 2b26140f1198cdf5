/*
 * Declares a contract that lists appointments filtered by type, status and step, with paging.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface GetAppointListContract {

    interface View extends BaseView {
        void showAppoinmentListView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * It takes no arguments, so it relies on the filters kept from getAppointmentList.
         */
        void getMoreList();

        void getAppointmentList(int type, String userId, String appoint_status, String appoint_step);
    }

}
