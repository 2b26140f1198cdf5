/*
 * Tab event carrying one tab name, readable via getTabSelect or the public mTabSelect field.
 */
package com.zenrizo.tonglian.event;

/**
 * 设置tab
 */
public class MainTabSetShopEvent {

    public MainTabSetShopEvent(String selectTab) {
        mTabSelect = selectTab;
    }

    public String getTabSelect() {
        return mTabSelect;
    }

    public String mTabSelect;
}
