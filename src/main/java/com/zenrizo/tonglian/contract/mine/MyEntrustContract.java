/*
 * Declares a contract for entrust orders and recommended shops with paging, plus cancelling an
 * entrust. All three results arrive as raw BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

import java.util.Map;

public interface MyEntrustContract {

    interface View extends BaseView {
        /**
         * Receives the shop list from getRecommentShopList and from loadMoreList.
         */
        void showGetShopListView(BaseResponse mBaseResponse);

        void showGetMyEntrustView(BaseResponse mBaseResponse);

        void showCancleResultView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取委托单
         *
         * @param userId
         * @param recommend_type 委托单状态
         **/
        void getMyEntrust(String userId, String recommend_type);

        /**
         * recommend_type is an int here but a String in getMyEntrust. page is a String, and the
         * money and time bounds are Strings too.
         */
        void getRecommentShopList(int recommend_type, String user_id, String brokerage, String salary, String start_time, String end_time, String page, String updated_type);

        /**
         * It takes no arguments, so it relies on the filters kept from getRecommentShopList.
         */
        void loadMoreList();

        /***
         * 取消带看
         */
        void cancleEntrust(Map<String, Object> params);
    }

}
