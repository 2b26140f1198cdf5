/*
 * Chat-bubble image view that adds nothing to RoundImageView beyond its constructor.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @desc 聊天气泡中的图片，按圆角裁剪显示
 */
public class BubbleImageView extends RoundImageView {

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
