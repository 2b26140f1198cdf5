/*
 * Thin subclass of the library's RoundImageView that only forwards the plain and attribute-set
 * constructors, so layouts can use it from this package.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @desc 圆角图片(4dp)，同 fuju 库的 RoundImageView
 */
public class RoundImageView extends com.jasonxu.fuju.library.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
