/*
 * Personal info event with three constructors, each filling a subset of its public fields. Unset
 * fields stay at their defaults, so an event built from a weixin string has isRefresh false and a
 * null tag and content.
 */
package com.zenrizo.tonglian.event;

public class RefreshPersonalInfoEvent {
    public RefreshPersonalInfoEvent(boolean refresh, String mMineTag, String content) {
        isRefresh = refresh;
        this.mUpdataTag = mMineTag;
        this.mUpdataContent = content;
    }

    public RefreshPersonalInfoEvent(boolean refresh) {
        isRefresh = refresh;
    }

    public RefreshPersonalInfoEvent(String weixin) {
        this.mBindWeixin  = weixin;
    }

    public boolean isRefresh;
    public String mUpdataTag;
    public String mUpdataContent;
    public String mBindWeixin;
}
