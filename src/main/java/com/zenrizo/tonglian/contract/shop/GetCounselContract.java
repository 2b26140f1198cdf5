/*
 * Contract for reaching a project's counsellors. The presenter logs calls, pages through recent
 * consultations and requests chat login credentials, and the view receives each outcome through
 * its matching show method.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 同联商户  获取电话
 */
public interface GetCounselContract {

    interface Presenter extends BasePresenter {
        void recordPhoneCall(int apartmentId, String phone,String token);
        /**
         * 最新咨询数据
         */
        void getCounselList(int pageNum,String token,String city);

        /**
         * Unlike recordPhoneCall, this takes no token argument.
         */
        void recordCall(int apartmentId, String content);
        /**
         * 获取环信id和密码
         */
        void getHXLoginInfo(int userType,String phone,String token,String key,String sign,int apartmentId,String city,int status);

        /**
         * 获取聊天专属id和密码
         */
        void getMyChatOnlyId(String shopId,String chatMsgId,String token, String key, String sign, int apartmentId, String city, int status);
    }

    interface View extends BaseView {
        void showRecordResult(BaseResponse response, int type);
        /**
         * 显示 最新咨询数据 界面
         */
        void showCounselListView(AgentsBean list);

        /**
         * Delivers the credentials requested by getHXLoginInfo as a typed BaseResponse of
         * HXLoginInfo.
         */
        void showGetHXIdResultView(BaseResponse<HXLoginInfo> loginInfoBaseResponse);
        /**
         * 显示获取聊天id 界面
         */
        void showGetMyOnlyIdView(BaseResponse<HXLoginInfo> loginInfoBaseResponse,int status,String chatMsgCid);

    }
}
