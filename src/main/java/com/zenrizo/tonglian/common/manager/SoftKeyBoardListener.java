/*
 * Detects the soft keyboard showing and hiding by reading the height of the window's visible frame
 * on every global layout of the activity's decor view. The first layout only records a baseline
 * height. Later changes larger than 200 px become the new baseline and are reported to the
 * listener: a shrinking height is reported as show and a growing height as hide, each with the
 * size of the change. setListener is the only way in, and it builds an instance that stays
 * registered on the decor view's tree observer.
 */
package com.zenrizo.tonglian.common.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * @desc 软键盘显示/隐藏监听：根据 decorView 可见区域高度的变化判断
 */
public class SoftKeyBoardListener {
    private final View mRootView;
    private int mVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (mVisibleHeight == 0) {
                    mVisibleHeight = height;
                    return;
                }
                // 高度变化超过200px才认为是键盘弹出或收起
                int diff = mVisibleHeight - height;
                // Example: with a baseline of 1800 and a new height of 1100, diff is 700 and
                // keyBoardShow(700) is called; a 150 px change is ignored and the baseline is
                // kept.
                if (Math.abs(diff) <= 200) {
                    return;
                }
                mVisibleHeight = height;
                if (mListener != null) {
                    if (diff > 0) {
                        mListener.keyBoardShow(diff);
                    } else {
                        mListener.keyBoardHide(-diff);
                    }
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).mListener = listener;
    }
}
