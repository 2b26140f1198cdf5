/*
 * Contract for reporting a listing: the view passes a reason, remark, goods id and token to
 * inform, and the untyped BaseResponse comes back in showInformResultView.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 同联商户  举报楼盘
 */
public interface InformContract {

    interface Presenter extends BasePresenter {
        void inform(String reason, String remark, String goodsId,String token);
    }

    interface View extends BaseView {
        void showInformResultView(BaseResponse response);
    }
}
