/*
 * RecyclerView that scrolls itself by 2 px on each axis every 16 ms, about once per frame, once
 * start has been called. The task is removed on detach and scheduled again on reattach while
 * started.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @desc 自动匀速滚动的列表(合作伙伴滚动条)，在窗口上时才滚动
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private boolean mStarted;
    private final Runnable mPollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 2);
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mStarted = true;
        poll();
    }

    private void poll() {
        // Removing the task first leaves only one pending copy, so repeated start or attach calls
        // do not speed up the scrolling.
        removeCallbacks(mPollTask);
        postDelayed(mPollTask, TIME_AUTO_POLL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            poll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mPollTask);
    }
}
