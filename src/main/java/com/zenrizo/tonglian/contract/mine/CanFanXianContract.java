/*
 * Declares a contract that lists a user's red packets and loads further pages.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.BaseResponse;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface CanFanXianContract {

    interface View extends BaseView {
        void showRedPacketListView(BaseResponse mBaseResponse);

    }

    interface Presenter extends BasePresenter {
        void getRedPacketList(String userId);

        /**
         * It takes no arguments, so it relies on the userId kept from getRedPacketList.
         */
        void loadMore();
    }

}
