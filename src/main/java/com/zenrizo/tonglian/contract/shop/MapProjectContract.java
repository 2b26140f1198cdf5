/*
 * Map screen contract with two separate requests: loadData is paged by an int page, and
 * loadAreaData is keyed by module, sub-type and a lastids string. The view has one untyped
 * BaseResponse callback for each request.
 */
package com.zenrizo.tonglian.contract.shop;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 获取地图项目列表
 */
public interface MapProjectContract {

    interface Presenter extends BasePresenter {
        void loadData(String city, String mapType, String latitude, int page);

        void loadAreaData(String city, int moduleId,int subType, String lastids);
    }

    interface View extends BaseView {
        void showMapAreaNumResultView(BaseResponse response);

        void showProjectListResultView(BaseResponse response);
    }
}
