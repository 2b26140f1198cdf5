/*
 * List refresh event with two constructors. The five-argument form sets every field. The
 * three-argument form stores type in keywords and subType in mSearchType, and leaves storeType and
 * mSearchTag null.
 */
package com.zenrizo.tonglian.event;

/**
 * 刷新楼盘列表界面
 */
public class RefreshProjectChildFragmentEvent {

    public RefreshProjectChildFragmentEvent(boolean isRefresh, String storeType, String keywords, String searchType, String searchTag) {
        this.isRefresh = isRefresh;
        this.storeType = storeType;
        this.keywords = keywords;
        mSearchType = searchType;
        mSearchTag = searchTag;
    }
    public RefreshProjectChildFragmentEvent(boolean isRefresh, String type, String subType) {
        this.isRefresh = isRefresh;
        this.keywords = type;
        mSearchType = subType;
    }

    public boolean isRefresh;
    public String keywords;
    public String mSearchType;
    public String mSearchTag;
    public String storeType;
}
