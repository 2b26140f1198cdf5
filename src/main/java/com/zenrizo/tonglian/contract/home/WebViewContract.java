/*
 * Declares a web view contract with an empty View and a single Presenter call that reports a URL
 * click.
 */
package com.zenrizo.tonglian.contract.home;

import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

public interface WebViewContract {

    /**
     * The View adds nothing to BaseView.
     */
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

        //点击活动
        void uploadClick(String uplodeUrl);

    }

}
