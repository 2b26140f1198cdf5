/*
 * Event holding a single refresh flag, readable through isRefresh() or the public field.
 */
package com.zenrizo.tonglian.event;

public class RefreshLogoutActivityEvent {
    public RefreshLogoutActivityEvent(boolean refresh) {
        this.isRefresh = refresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isRefresh;
}
