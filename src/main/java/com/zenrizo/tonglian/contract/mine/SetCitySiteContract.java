/*
 * Lists city sites and sets one by city id for a user. The View has only the list callback, so
 * setCitySite has no result method here.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 设置分站
 */
public interface SetCitySiteContract {
    interface View extends BaseView {
        void showGeCitySiteListView(BaseResponse response);
    }

    interface Presenter extends BasePresenter {
        void getSiteCitys();
        void setCitySite(int cityId,String userId);
    }
}
