/*
 * Declares a contract that edits a user's profile and returns the updated RegisterResponseBean, or
 * an error string.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.login.RegisterResponseBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface EditUserInfoContract {

    interface View extends BaseView {
        /**
         * On success the view gets a RegisterResponseBean, not a UserBean.
         */
        void showEditResultView(RegisterResponseBean bean);

        void showEditErrorView(String msg);
    }

    interface Presenter extends BasePresenter {


        void editUserInfo(String userId, String name, String email, String head_img_url, String password);
    }

}
