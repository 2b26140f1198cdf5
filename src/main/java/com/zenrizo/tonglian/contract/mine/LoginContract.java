/*
 * Declares the login contract: a phone and password login, then a request for a chat identity
 * built from profile fields. Login success carries a UserBean and a message, and failure carries a
 * message string.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 登录界面
 *
 */

public interface LoginContract {

    interface View extends BaseView {

        /**
         * The view gets both the UserBean and a message string on success.
         */
        void showLoginResultView(UserBean result, String msg);

        void showLoginErrorView(String msg);

        void showGetOnlyIdResultView(BaseResponse<HXLoginInfo> mBaseResponse);
    }

    interface Presenter extends BasePresenter {

        void login(String phone, String password);

        /**
         * Its parameter list matches getHxLoginInfo and getChatUserId, and its result comes back
         * as BaseResponse<HXLoginInfo>.
         */
        void getChatId(String info, String black_list, String commission, String invitation_id, String skills, int fans, String status, int is_broker);
    }

}
