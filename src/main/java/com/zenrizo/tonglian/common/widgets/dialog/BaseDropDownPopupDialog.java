/*
 * PopupWindow base whose showPopupWindow shows it below a given anchor view.
 */
package com.zenrizo.tonglian.common.widgets.dialog;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * @desc 筛选下拉弹窗基类：在锚点下方显示，高度铺满锚点以下的屏幕
 */
public abstract class BaseDropDownPopupDialog extends PopupWindow {

    public void showPopupWindow(View anchor) {
        // Android 7.0 起 MATCH_PARENT 高度的下拉弹窗会盖住整屏，这里改为锚点以下的高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the anchor's bottom in screen coordinates, for example 1920 -
            // 400 = 1520 px; on older versions the height is left as set.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        showAsDropDown(anchor);
    }
}
