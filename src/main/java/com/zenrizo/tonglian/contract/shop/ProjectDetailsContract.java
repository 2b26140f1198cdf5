/*
 * Contract for the project detail screen. Its presenter covers the detail fetch, attention,
 * recommended agents, nearby projects with paging, call and browse records, and two chat
 * credential requests. Most results come back as typed beans or typed BaseResponse values, while
 * nearby projects and call results arrive untyped. loadMoreNearByProjectList takes no arguments,
 * so it can only continue from state the presenter already holds, such as that of an earlier
 * getNearbyShopLists call.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.AttentionResultBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.model.entity.shops.ShopDetailBaen;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 项目详情
 */
public interface ProjectDetailsContract {

    interface Presenter extends BasePresenter {
        void getHouseDetails(String shopId,String userToken,String city,int status);

        /**
         * The outcome reaches the view through one of two callbacks: showGetAttentionResultView
         * with an AttentionResultBean, or showGetAttentionErrorView with a message string.
         */
        void getAttention(String phoneNumber, String goodsId,int goodsType,String type,String token);

        void getRecommendAgentList(String shopId,String city);

        void getNearbyShopLists(String token, String lng, String lat);

        void loadMoreNearByProjectList();

        void recordCall(int apartmentId, String phone);

        void getRecordList(String phone, int loupanId, String token);

        void recordPhoneCall(String userId, String phone,  String city);

        void getHXLoginInfo(String phone, String agencyPhone, String password, String nickName, String headUrl, int sex, String userId,int type);

        /**
         * Carries shopId and chatMsgId together with profile fields (nickName, headUrl,
         * customerId, address, shenfenzheng, sex), and the result is reported through
         * showGetMyOnlyIdView.
         */
        void getMyChatOnlyId(String shopId,String chatMsgId,  String nickName, String headUrl, String customerId, String address, String shenfenzheng, int sex);
    }

    interface View extends BaseView {
        /**
         * 显示项目详情界面
         */
        void showProjectDetailsView(ShopDetailBaen baen);

        /**
         * 显示加载关注错误 错误页面
         */
        void showGetAttentionErrorView(String msg);

        /**
         * 显示获取关注界面
         */
        void showGetAttentionResultView(AttentionResultBean goodsBean);

        /**
         *  显示获取推荐代理人界面
         */
        void showRecommnetAgentListView(AgentsBean agents);

        /**
         * 显示 附近楼盘列表 界面
         */
        void showNearbyProjectListView(BaseResponse response);

        void showCallResult(BaseResponse response,int type);

        void showGetHXIdResultView(BaseResponse<HXLoginInfo> loginInfoBaseResponse);

        void showRecordResult(BaseResponse<ProjectLookRecords> projectLookRecordsBaseResponse);

        void showGetMyOnlyIdView(BaseResponse<HXLoginInfo> stringBaseResponse,String cid,String itemCid);
    }
}
