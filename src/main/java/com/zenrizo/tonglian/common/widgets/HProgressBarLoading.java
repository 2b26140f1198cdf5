/*
 * Thin horizontal bar that fills a share of its width, from 0 to 100, in the main color.
 * setNormalProgress changes the progress at once and setCurProgress animates it. Both cancel any
 * running animation first, so only the newest request drives mProgress, which onDraw reads on each
 * redraw.
 */
package com.zenrizo.tonglian.common.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenrizo.tonglian.R;

/**
 * @desc 网页加载的横向进度条(0-100)
 */
public class HProgressBarLoading extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    private ValueAnimator mAnimator;

    public interface OnEndListener {
        void onEnd();
    }

    public HProgressBarLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_color));
    }

    public void setNormalProgress(int progress) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mProgress = progress;
        invalidate();
    }

    /**
     * 在 duration 毫秒内从当前进度走到 progress，结束后回调 listener
     */
    public void setCurProgress(int progress, long duration, final OnEndListener listener) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current value, so a new animation carries on from wherever a canceled
        // one stopped, for example from 30 to 80.
        mAnimator = ValueAnimator.ofInt(mProgress, progress);
        mAnimator.setDuration(duration);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (int) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Canceling a ValueAnimator also calls onAnimationEnd, so this flag keeps a replaced
            // animation from firing the end callback.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && listener != null) {
                    listener.onEnd();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is not clamped; at a width of 1080 and progress 40 the bar ends at 432 px.
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
