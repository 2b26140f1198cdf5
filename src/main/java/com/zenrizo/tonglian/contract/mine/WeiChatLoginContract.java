/*
 * Binds a weixin account by openid, unionid, phone and SMS code, submits a map through toCommit,
 * and fetches HX login info. The View has a bind result method, a general result method, and a
 * typed success method and a string error method for the login info.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.Map;

/**
 * 微信登录页
 */
public interface WeiChatLoginContract {
    interface View extends BaseView {
        void showBindResultView(BaseResponse baseResponse);
        void showResultView(BaseResponse baseResponse);
        void showGetHXLoginResultView(HXLoginInfo hXLoginInfo);
        void showGetHXLoginResultErrorView(String s);
    }

    interface Presenter extends BasePresenter {
        void bindWeixin(String openid, String unionid, String phone, String smsCode);
        void toCommit(Map<String,Object> map);
        /**
         * Takes the same eight parameters, in the same order, as
         * RegisterContract.Presenter.getHXLoginInfo.
         */
        void getHxLoginInfo(String userId, String name, String password,String nickname,String head_pic,int unionId,String type, int loginInfoType);
    }
}
