/*
 * Declares a contract that changes a password and reports success with no data, or failure as a
 * string.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface EditPasswordContract {

    interface View extends BaseView {
        /**
         * Success carries no data, so the view learns only that the edit went through.
         */
        void showEditResultView();

        void showEditErrorView(String msg);
    }

    interface Presenter extends BasePresenter {


        void editPassword(String current_password, String password, String password_confirmation);
    }

}
