/*
 * Declares a contract that fetches shop details for a chat and sends back a ChatShopBean or an
 * error string.
 */
package com.zenrizo.tonglian.contract.message;

import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface ChatShopContract {

    interface View extends BaseView {
        void showGetShopResultView(MessageBean.ChatShopBean result);

        void showGetShopErrorView(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Both ids are Strings: the shop to load and the chat user it is shown to.
         */
        void getShopMessage(String shopId, String chatUserId);

    }

}
