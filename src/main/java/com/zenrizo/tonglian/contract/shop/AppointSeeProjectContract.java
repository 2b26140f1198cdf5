/*
 * Contract for booking a viewing: the view passes the project id, name, phone, date, time, memo,
 * user id and apartment id to apointSeeShop, and the untyped BaseResponse comes back through
 * showAppointResultView.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 同联商户  预约看房
 */
public interface AppointSeeProjectContract {

    interface Presenter extends BasePresenter {
        void apointSeeShop(int loupanId, String xingming, String shoujihaoma, String date, String time, String memo,String userId,String apartmentId);
    }

    interface View extends BaseView {
        void showAppointResultView(BaseResponse response);

    }
}
