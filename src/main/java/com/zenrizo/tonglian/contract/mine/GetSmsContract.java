/*
 * Declares the phone verification contract. It requests SMS codes and a verification picture, gets
 * a chat login identity, and commits a phone login. Each request returns void and reports back as
 * BaseResponse. getSmsCode is overloaded: one version takes only a phone and type, the other also
 * takes a code.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.Map;

public interface GetSmsContract {

    interface View extends BaseView {
        void showGetCodeResultView(BaseResponse mBaseResponse);

        void showGetVertifyPicResultView(BaseResponse mBaseResponse);

        void showGetOnlyIdResultView(BaseResponse<HXLoginInfo> mBaseResponse);

        void showCommitLogginResponse(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * Which getSmsCode overload runs depends on argument count: two Strings select this one,
         * three select the one with code.
         */
        void getSmsCode(String phone, String type);

        /**
         * type is an int here, while getSmsCode takes type as a String.
         */
        void getVertifyPic(String phone, int type);

        void getSmsCode(String phone, String code, String type);

        void getHxLoginInfo(String info, String black_list, String commission, String invitation_id, String skills, int fans, String status, int is_broker);

        /**
         * Login fields go as an untyped Map, so key names are not checked at compile time.
         */
        void phoneCommit(Map<String, Object> params);
    }

}
