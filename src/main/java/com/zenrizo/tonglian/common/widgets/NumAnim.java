/*
 * Animates a TextView's number over one second and rounds each frame to a whole number, so a
 * target of 12.6 finishes showing 13.
 */
package com.zenrizo.tonglian.common.widgets;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * @desc 数字从0滚动增加到目标值
 */
public class NumAnim {

    public static void startAnim(final TextView textView, float num) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, num);
        animator.setDuration(1000);
        animator.addUpdateListener(animation ->
                textView.setText(String.valueOf(Math.round((float) animation.getAnimatedValue()))));
        animator.start();
    }
}
