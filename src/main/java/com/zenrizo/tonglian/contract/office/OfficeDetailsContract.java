/*
 * Backs an office detail screen. The presenter loads the project detail, records calls, lists
 * recommended agents, requests attention, loads look records and fetches two kinds of chat login
 * info. Each has a matching View method, most of which take typed beans or BaseResponse wrappers.
 */
package com.zenrizo.tonglian.contract.office;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.mine.HXLoginInfo;
import com.zenrizo.tonglian.model.entity.office.OfficeDetailBean;
import com.zenrizo.tonglian.model.entity.shops.AgentsBean;
import com.zenrizo.tonglian.model.entity.shops.AttentionResultBean;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 写字楼详情
 */
public interface OfficeDetailsContract {
    interface View extends BaseView {
        void showProjectDetailsView(OfficeDetailBean bean);
        /**
         * The int type travels with the response, so one method can serve more than one kind of
         * call record.
         */
        void showCallResult(BaseResponse response, int type);
        void showRecommnetAgentListView(AgentsBean bean);
        void showGetAttentionResultView(AttentionResultBean bean);
        void showGetAttentionErrorView(String error);
        void showRecordResult(BaseResponse<ProjectLookRecords> response);
        void showGetHXIdResultView(BaseResponse<HXLoginInfo> response);
        /**
         * Takes an extra and a type string next to the response, matching the extra and type
         * arguments that getMyChatOnlyId accepts.
         */
        void showGetMyOnlyIdView(BaseResponse<HXLoginInfo> response, String extra,String type);
    }

    interface Presenter extends BasePresenter {
        void getOfficeDetails(int project_id,String userId);
        void recordCall(int id,String userId);
        /**
         * recordCall takes an int id, while this takes a string id plus a type.
         */
        void recordPhoneCall(String id,String type,String userId);
        void getRecommendAgentList(int projectId,String userId);
        void getAttention(String userId,String lng,int follow_type,String follow_id,String type);
        void getRecordList(int type, int target_id,String userId);
        void getHXLoginInfo(String userId, String name, String password,String nickname,String head_pic,int unionId,String type, int loginInfoType);
        /**
         * Unlike getHXLoginInfo, this has no unionId and adds an extra string after type.
         */
        void getMyChatOnlyId(String userId, String name, String password,String nickname,String head_pic,String type,String extra, int loginInfoType);
    }
}
