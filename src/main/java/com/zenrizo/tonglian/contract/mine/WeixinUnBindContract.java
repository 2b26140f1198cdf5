/*
 * Unbinds weixin for a user by union id and token. The View has one BaseResponse method for the
 * result.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 解绑微信
 */
public interface WeixinUnBindContract {
     interface View extends BaseView{
         void showUnBindResultView(BaseResponse baseResponse);
    }

    interface Presenter extends BasePresenter{
        void UnBindWx(String userId,String uinonId,String token);
     }
}
