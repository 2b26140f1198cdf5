/*
 * Tab event holding one tab name, read through getTabSelect or the public field.
 */
package com.zenrizo.tonglian.event;

/**
 * 设置tab
 */
public class ShopTypeTabEvent {

    public ShopTypeTabEvent(String selectTab) {
        mTabSelect = selectTab;
    }

    public String getTabSelect() {
        return mTabSelect;
    }

    public String mTabSelect;
}
