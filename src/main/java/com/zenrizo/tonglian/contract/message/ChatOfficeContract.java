/*
 * Declares a contract that fetches office details for a chat and sends back a ChatOfficeBean or an
 * error string.
 */
package com.zenrizo.tonglian.contract.message;

import com.zenrizo.tonglian.model.entity.message.MessageBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface ChatOfficeContract {

    interface View extends BaseView {
        void showGetOfficeResultView(MessageBean.ChatOfficeBean result);

        void showGetOfficeErrorView(String msg);
    }

    interface Presenter extends BasePresenter {

        /**
         * Both ids are Strings: the office to load and the chat user it is shown to.
         */
        void getOfficeMessage(String officeId, String chatUserId);

    }

}
