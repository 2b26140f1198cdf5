/*
 * Declares a contract that lists bill details for a user and month, with paging through loadMore.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface BillDetailsContract {

    interface View extends BaseView {
        void showBillDetailsListView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        void getBillDetailsList(String userId, String bill_month);

        /**
         * It takes no arguments, so it relies on the user and month kept from getBillDetailsList.
         */
        void loadMore();
    }

}
