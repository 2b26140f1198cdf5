/*
 * Event carrying one reload flag, which is set in the constructor and exposed only through
 * getIsRefresh.
 */
package com.zenrizo.tonglian.event;

public class RefreshCheckVoucherListEvent {
    public RefreshCheckVoucherListEvent(boolean reload){
        this.isRefresh = reload;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }

    private boolean isRefresh;
}
