/*
 * Base for wheel-picker text adapters. It holds a typed list, reports its size as the item count
 * and offers a bounds-checked lookup for subclasses implementing getItemText.
 */
package com.zenrizo.tonglian.ui.mine.transfer;

import android.content.Context;

import com.zenrizo.tonglian.ui.mine.transfer.view.wheelview.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 滚动选择基类
 */
public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {

    public static final int DEFAULT_LENGTH = -1;

    protected List<T> mList = null;

    public BaseWheelAdapter(Context context, List<T> list, int length) {
        super(context);
        mList = list;
    }

    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, DEFAULT_LENGTH);
    }

    /**
     * Out-of-range indexes return null, e.g. index 5 on a five-item list.
     */
    public T getItemData(int index) {
        if (index >= 0 && index < mList.size()) {
            return mList.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }
}
