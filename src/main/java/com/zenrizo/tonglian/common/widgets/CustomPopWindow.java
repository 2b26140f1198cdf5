/*
 * Popup window set up through its Builder. create inflates the chosen layout at the given size,
 * makes the popup focusable and closable by touches outside it, and hands the content view to the
 * listener so callers can bind its children. showAtLocation dims the host activity's window to the
 * background level, and dismiss restores full opacity.
 */
package com.zenrizo.tonglian.common.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * @desc 通用弹窗：由 Builder 指定布局、宽高、动画，显示时把页面背景调暗，关闭时恢复
 */
public class CustomPopWindow extends PopupWindow {
    private final Activity mActivity;
    private final float mBackGroundLevel;

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    private CustomPopWindow(Builder builder) {
        super(LayoutInflater.from(builder.mActivity).inflate(builder.mLayoutResId, null),
                builder.mWidth, builder.mHeight, true);
        mActivity = builder.mActivity;
        mBackGroundLevel = builder.mBackGroundLevel;
        // A transparent background drawable is set so that touches outside the popup dismiss it on
        // older platforms as well.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        if (builder.mAnimationStyle != 0) {
            setAnimationStyle(builder.mAnimationStyle);
        }
        if (builder.mListener != null) {
            builder.mListener.getChildView(getContentView(), builder.mLayoutResId);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(mBackGroundLevel);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing always resets alpha to 1, also when the popup had not dimmed the window.
        setWindowAlpha(1f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Activity mActivity;
        /**
         * Must be set before create, because the constructor inflates this layout right away.
         */
        private int mLayoutResId;
        private int mWidth;
        private int mHeight;
        /**
         * The default of 1 means no dimming unless setBackGroundLevel is called.
         */
        private float mBackGroundLevel = 1f;
        private int mAnimationStyle;
        private ViewInterface mListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * @param level 背景透明度，0-1，1为不变暗
         */
        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            mListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
