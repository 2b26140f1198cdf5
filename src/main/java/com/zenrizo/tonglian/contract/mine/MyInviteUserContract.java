/*
 * Reads or sets a user's inviter by invite code. Both presenter requests carry a user id and
 * token, and the View has two result methods, each taking a BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 我的邀请人
 */
public interface MyInviteUserContract {
    interface Presenter extends BasePresenter{
        void getMyInviter(String userId,String token);
        void setMyInviteUser(String userId,String inviteUserCode,String token);
    }
    interface View extends BaseView{
        void showGetMyInviteUserView(BaseResponse response);
        void showSetMyInviteUserView(BaseResponse response);
    }
}
