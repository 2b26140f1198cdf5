/*
 * Holds a PopupWindow that spans the full width and wraps its content height, with an empty
 * FrameLayout as its content; callers reach the window through getWindow to show or dismiss it.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * @desc 视频播放控制条，显示在自己的 PopupWindow 中；列表项离开屏幕时由调用方关闭该窗口。
 * 目前没有播放器绑定到它，快进/进度条两个开关不产生控件
 */
public class MediaController {
    private final PopupWindow mWindow;

    public MediaController(Context context, boolean useFastForward, boolean disableProgressBar) {
        mWindow = new PopupWindow(new FrameLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopupWindow getWindow() {
        return mWindow;
    }
}
