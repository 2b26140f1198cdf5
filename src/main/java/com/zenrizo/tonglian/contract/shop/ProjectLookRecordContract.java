/*
 * Contract for a project's browse history. getRecordList starts a query by phone, project id and
 * token, and the argument-free getMoreList continues from state the presenter holds. Each page
 * arrives as a typed ProjectLookRecords response.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.model.entity.shops.ProjectLookRecords;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 项目浏览记录
 */
public interface ProjectLookRecordContract {

    interface Presenter extends BasePresenter {
        void getRecordList(String phone,int loupanId, String token);

        void getMoreList();
    }

    interface View extends BaseView {

        void showRecordResult(BaseResponse<ProjectLookRecords> lookRecordsBaseResponse);
    }
}
