/*
 * Snaps a RecyclerView to one item per page and reports the page index when scrolling settles or
 * when a page is jumped to. setUpRecycleView must run first. updateLayoutManger must run once the
 * layout manager is set, because idle scrolls report nothing while mLayoutManager is null.
 */
package com.zenrizo.tonglian.common.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc 让 RecyclerView 按整页滑动，停下时回调当前页
 */
public class PagingScrollHelper {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private onPageChangeListener mOnPageChangeListener;
    /**
     * Starts at -1 so that the first page reported, even page 0, reaches the listener.
     */
    private int mPage = -1;

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    public void setUpRecycleView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLayoutManager != null) {
                    // The snapped view is the one the PagerSnapHelper treats as current, and its
                    // adapter position is the page.
                    View snapView = mSnapHelper.findSnapView(mLayoutManager);
                    if (snapView != null) {
                        notifyPage(mLayoutManager.getPosition(snapView));
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 更换 LayoutManager 后调用
     */
    public void updateLayoutManger() {
        mLayoutManager = mRecyclerView.getLayoutManager();
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
        notifyPage(position);
    }

    /**
     * Repeated reports of the same page are dropped, so the listener fires once per actual change.
     */
    private void notifyPage(int page) {
        if (page != mPage) {
            mPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }
}
