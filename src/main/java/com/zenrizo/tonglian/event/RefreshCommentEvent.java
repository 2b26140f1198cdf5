/*
 * Comment refresh event whose constructor stores houseId in mId and userId in mType, so getmType
 * returns the user id passed in.
 */
package com.zenrizo.tonglian.event;

public class RefreshCommentEvent {
    public RefreshCommentEvent(boolean refresh, int houseId, int userId) {
        this.mIsRefresh = refresh;
        this.mId = houseId;
        this.mType = userId;
    }

    public boolean ismIsRefresh() {
        return mIsRefresh;
    }

    public int getmId() {
        return mId;
    }

    public int getmType() { return mType; }

    private int mType;

    public boolean mIsRefresh;
    private int mId;
}
