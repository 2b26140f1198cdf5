/*
 * Declares the profile screen contract. It covers user info, recommended shops with paging,
 * refreshing the profile, and entrust lists. User data arrives as UserBean through two callbacks,
 * one for the first load and one for a refresh. Shop and entrust results arrive as raw
 * BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.login.UserBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface GetUserContract {

    interface View extends BaseView {
        /**
         * Success and failure of getUserInfo are split between this callback and
         * showGetUserInfoErrorView.
         */
        void showUserInfoResultView(UserBean result);
        void showGetUserInfoErrorView(String msg);
        void showGetShopView(BaseResponse mBaseResponse);
        void showGetMyEntrustView(BaseResponse mBaseResponse);
        /**
         * Receives the UserBean produced by refreshUserInfo, kept apart from the first-load
         * callback.
         */
        void refreshUserInfoView(UserBean result);
    }

    interface Presenter extends BasePresenter {
        //用户登录相关信息
        void getUserInfo();

        //获取用户推荐的房源
        void loadRecShop(String userId);

        /**
         * Unlike the other loadMore methods here, this one takes the userId directly.
         */
        void loadMore(String userId);

        //更新个人信息
        void refreshUserInfo(String userId, String token);

        /**
         * 获取我的带看列表
         *
         * @param userId
         * @param recommend_type 委托单状态
         */
        void getMyEntrust(String userId, String recommend_type);
    }

}
