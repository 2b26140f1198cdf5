/*
 * Covers login by user name and password, sign-up with store name, phone, password, promotion code
 * and code, and a getHXLoginInfo request. Each request has a success view method taking a typed
 * value and an error method taking a message string.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.login.RegisterResponseBean;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 登录
 */
public interface RegisterContract {
    interface View extends BaseView {
        /**
         * Login success carries the user bean and the token as separate arguments.
         */
        void showLoginResultView(UserBean userInfo,String token);
        void showLoginErrorView(String msg);
        void showRegisterResultView(RegisterResponseBean resultBean);
        void showRegisterErrorView(String msg);
        void showGetHXLoginResultView(HXLoginInfo hXLoginInfo);
        void showGetHXLoginResultErrorView(String msg);
    }

    interface Presenter extends BasePresenter{
        void login(String userName,String pwd);
        void refister(String store_name,String phone,String pwd,String promotion_code,String code);
        void getHXLoginInfo(String userId, String name, String password,String nickname,String head_pic,int unionId,String type, int loginInfoType);
    }
}
