/*
 * Declares a contract that lists appointment pushes for a user and city, pages through them, and
 * binds a phone number.
 */
package com.zenrizo.tonglian.contract.message;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface MemberPushListContract {

    interface View extends BaseView {
        void showPushListView(BaseResponse mBaseResponse);

        void showBindPhoneResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * @param user_id
         * @param city_code
         */
        void getAppointmentList(String user_id, String city_code);

        /**
         * It takes no arguments, so the user and city from getAppointmentList have to be kept by
         * the presenter.
         */
        void getMoreList();

        /**
         * user_type is an int here, while the user id and phone are Strings.
         */
        void bindPhone(String user_id, int user_type, String phone);
    }

}
