/*
 * Vertical picker that draws the list's text in rows, each a fifth of its height, centered on the
 * selected item. Dragging moves mOffset and steps mSelected whenever the offset passes half a row,
 * calling selecting on each change. Lifting the finger snaps the offset back to zero and calls
 * endSelect. setData and setDefault reset the offset and redraw.
 */
package com.zenrizo.tonglian.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * @desc 滚轮选择器：显示5行，中间一行为选中项；拖动时回调 selecting，松手对齐后回调 endSelect
 */
public class WheelView extends View {
    private static final int SHOW_COUNT = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * setData stores the caller's list itself, so later edits to that list show after refresh.
     */
    private ArrayList<String> mData = new ArrayList<>();
    private int mSelected;
    private float mOffset;
    private float mLastY;
    private OnSelectListener mListener;

    public interface OnSelectListener {
        void selecting(int id, String text);

        void endSelect(int id, String text);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        // Keeps the old selection while it is still in range; on an empty list min gives -1 and
        // max turns it into 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < mData.size()) {
            mSelected = index;
            mOffset = 0;
            invalidate();
        }
    }

    public String getSelectedText() {
        return mData.isEmpty() ? "" : mData.get(mSelected);
    }

    public void refresh() {
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 5 rows of 40 dp, for example 600 px at density 3. The parent may size the view
        // differently, and itemHeight follows the real height.
        int height = (int) (SHOW_COUNT * 40 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float itemHeight() {
        return (float) getHeight() / SHOW_COUNT;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent, such as a scroll view, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float h = itemHeight();
                // With a 120 px row, a total offset of +70 selects the previous item and leaves
                // -50, so the text stays under the finger.
                int old = mSelected;
                // 向下拖选中上一项，向上拖选中下一项，到头后不再移动
                while (mOffset > h / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= h;
                }
                while (mOffset < -h / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += h;
                }
                // At the first or last item the loops stop stepping, so the offset is held within
                // half a row in either direction.
                mOffset = Math.max(-h / 2, Math.min(h / 2, mOffset));
                if (old != mSelected && mListener != null) {
                    mListener.selecting(mSelected, getSelectedText());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                // Called on every release or cancel, even when the selection did not change.
                if (mListener != null) {
                    mListener.endSelect(mSelected, getSelectedText());
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mPaint.setColor(0xFFE5E5E5);
        // The two lines border the center row, half a row above and below the middle.
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mPaint);
        // Runs from -3 to 3, one row beyond each visible edge, so rows sliding in during a drag
        // are already drawn.
        for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
            int index = mSelected + i;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + i * h + mOffset;
            boolean selected = i == 0;
            mPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            mPaint.setTextSize((selected ? 18 : 15) * mDensity);
            // 文字垂直居中
            canvas.drawText(mData.get(index), centerX, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
