/*
 * Pull-to-refresh layout that stops intercepting a gesture once it turns horizontal and leaves
 * that gesture to the child. ACTION_DOWN saves the start point and resets the horizontal flag, so
 * each decision lasts for one gesture only.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * @desc 下拉刷新：横向滑动(如轮播图、横向列表)时不拦截，交给子控件
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontalDrag;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                // A gesture counts as horizontal once it passes the touch slop and is wider than
                // it is tall. With a 24 px slop, dx 30 and dy 10 counts, while dx 30 and dy 40
                // falls through to the parent logic.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mStartY)) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
