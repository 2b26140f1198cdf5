/*
 * Fetches one pay voucher detail by record id for a user and passes the whole BaseResponse to a
 * single view method.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 支付凭证详情
 */
public interface PayVoucherDetailContract {
    interface View extends BaseView {
        void showPayVoucherDetailResultView(BaseResponse baseResponse);
    }

    interface Presenter extends BasePresenter{
        void getPayVoucherDetail(int record_id ,String userId);
    }
}
