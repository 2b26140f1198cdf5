/*
 * Event carrying one refresh flag, which is fixed at construction, read through getIsRefresh and
 * has no setter.
 */
package com.zenrizo.tonglian.event;

/**
 * banner选择城市 刷新项目列表界面
 */
public class CheckCityRefreshListEvent {

    public CheckCityRefreshListEvent(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    public boolean getIsRefresh() {
        return mIsRefresh;
    }

    private boolean mIsRefresh;
}
