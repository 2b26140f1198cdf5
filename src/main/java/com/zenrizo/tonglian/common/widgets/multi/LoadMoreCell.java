/*
 * Footer row model for a paged list. It holds a loading state that starts as LOADING. Its id and
 * content both follow that state.
 */
package com.zenrizo.tonglian.common.widgets.multi;

import android.view.View;

import com.zenrizo.tonglian.R;

class LoadMoreCell implements MultiCell {

    enum LoadStatus {
        LOADING, LOAD_FAILURE, LOAD_FINISH
    }

    private LoadStatus mLoadStatus;

    public LoadMoreCell() {
        mLoadStatus = LoadStatus.LOADING;
    }

    public void updateStatus(LoadStatus status) {
        this.mLoadStatus = status;
    }

    public LoadStatus getLoadStatus() {
        return mLoadStatus;
    }

    @Override
    public String id() {
        return String.valueOf(mLoadStatus.ordinal());
    }

    @Override
    public String content() {
        return mLoadStatus.name();
    }

    @Override
    public MultiVH createViewHolder(View view, MultiSupport support) {
        return new LoadMoreVH(view, support);
    }

    @Override
    public int layoutResId() {
        return R.layout.item_list_load_more;
    }

    @Override
    public int order() {
        // The largest possible order makes the sorted list place this cell after every cell with a
        // smaller order.
        return Integer.MAX_VALUE;
    }
}
