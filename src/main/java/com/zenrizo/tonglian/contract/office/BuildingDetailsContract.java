/*
 * Fetches a building's detail by building id for a user. The view receives it as an untyped
 * BaseResponse<Object>.
 */
package com.zenrizo.tonglian.contract.office;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface BuildingDetailsContract {
    interface View extends BaseView {
        void showBuildingDetailsView(BaseResponse<Object> baseResponse);
    }

    interface Presenter extends BasePresenter {
        void getBuildingDetail(int building_id,String userId);
    }

}
