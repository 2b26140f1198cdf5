/*
 * Declares a contract that lists a user's shops and loads further pages, reported as a raw
 * BaseResponse.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface GetMyShopContract {

    interface View extends BaseView {
        void showListView(BaseResponse mBaseResponse);
    }

    interface Presenter extends BasePresenter {
        //获取用户推荐的房源
        void getMyShopList(String userId);

        /**
         * It takes no arguments, so it relies on the userId kept from getMyShopList.
         */
        void getMoreList();
    }

}
