/*
 * Declares a contract that loads a cash account and submits a tixian request, each reporting back
 * as a raw BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface CashAccountContract {

    interface View extends BaseView {
        void showCashAccountView(BaseResponse mBaseResponse);

        void showTixianResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * All five values are Strings, the amount and password included, so any numeric check
         * happens outside this signature.
         */
        void tixian(String userId, String bank_name, String bank_account, String amount, String password);

        void getCashAccount(String userId, String type);
    }

}
