/*
 * Tab event holding a back flag and a tab name in public fields, which are also exposed through
 * getters.
 */
package com.zenrizo.tonglian.event;

/**
 * 设置tab
 */
public class MainTabSetEvent {

    public MainTabSetEvent(boolean isBack, String selectTab) {
        mIsBack = isBack;
        mLastTabSelect = selectTab;
    }

    /**
     * Returns mIsBack, which is the constructor's isBack argument.
     */
    public boolean isRegisterFinish() {
        return mIsBack;
    }

    public boolean mIsBack;

    public String getMLastTabSelect() {
        return mLastTabSelect;
    }

    public String mLastTabSelect;
}
