/*
 * Chat refresh event with two constructors that each set one field and leave the other at its
 * default; for example, new RefreshChatMsgEvent("3") keeps mIsRefresh false.
 */
package com.zenrizo.tonglian.event;

public class RefreshChatMsgEvent {

    public RefreshChatMsgEvent(boolean refresh) {
        this.mIsRefresh = refresh;
    }

    public RefreshChatMsgEvent(String unreadCount) {
        this.mRefreshUnreadCount = unreadCount;
    }

    public String mRefreshUnreadCount;
    public boolean mIsRefresh;
}
