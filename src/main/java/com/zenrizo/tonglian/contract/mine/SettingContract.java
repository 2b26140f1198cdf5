/*
 * Pairs logout with a version check that sends a version string. The logout callback carries no
 * data, while the check's callback takes an AppVersionBean.
 */
package com.zenrizo.tonglian.contract.mine;

import com.zenrizo.tonglian.model.entity.mine.AppVersionBean;
import com.zenrizo.tonglian.ui.common.base.BasePresenter;
import com.zenrizo.tonglian.ui.common.base.BaseView;

/**
 * 设置
 */
public interface SettingContract {
    interface View extends BaseView {
        void showLogoutResultView();
        void showCheckVersionView(AppVersionBean bean);//用于检测版本；
    }

    interface Presenter extends BasePresenter {
        void loginout();
        void checkVersion(String version);
    }
}
