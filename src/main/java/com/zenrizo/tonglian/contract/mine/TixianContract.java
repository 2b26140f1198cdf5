/*
 * Submits an amount given as a string and requests an SMS code by type and mobile. The View
 * exposes one result method taking a BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 提现
 */
public interface TixianContract {
    interface View extends BaseView {
        void showTiXianResultView(BaseResponse response);
    }

    interface Presenter extends BasePresenter{
        void tixian(String amount);
        void getSmsCode(String type,String mobile);
    }
}
