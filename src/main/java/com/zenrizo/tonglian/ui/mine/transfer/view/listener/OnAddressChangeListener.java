package com.zenrizo.tonglian.ui.mine.transfer.view.listener;

/**
 * Receives the province, city and area confirmed in the address wheel.
 */
public interface OnAddressChangeListener {
    void onAddressChange(String province, String city, String area);
}
