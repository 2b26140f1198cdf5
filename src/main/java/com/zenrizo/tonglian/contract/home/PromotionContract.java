/*
 * Declares the promotion screen contract: fetch a promotion by int id, record a click on one, and
 * load more entries.
 */
package com.zenrizo.tonglian.contract.home;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface PromotionContract {

    interface View extends BaseView {
        void showGetPromotionResultView(BaseResponse mBaseResponse);

        void showClickPromotionResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * The promotion is identified by an int id, the same type that uploadPromotionClick takes.
         */
        void getPromotion(int order_activity_id);

        //点击活动
        void uploadPromotionClick(int orderActivityId);

        //更多活动
        void getMoreList();
    }

}
