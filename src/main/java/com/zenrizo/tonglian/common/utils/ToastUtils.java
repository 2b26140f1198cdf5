/*
 * Shows centered toasts whose text sits in the custom toast_tip_layout view. The public static
 * isShow flag turns every toast off at once. Null or empty text is skipped, so callers can pass
 * messages without checking them.
 */
package com.zenrizo.tonglian.common.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrizo.tonglian.R;

/**
 * @desc 打印信息的一些公用方法 ToastUtils
 */
public class ToastUtils {
    /**
     * Mutable and shared across the app. Setting it to false silences both showShort and showLong
     * until it is set back to true.
     */
    public static Boolean isShow = true;

    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showShort(Activity context, String info) {
        if (!isShow)
            return;

        if (TextUtils.isEmpty(info))
            return;
        // An Activity is required for its layout inflater and for looking up R.id.my_toast as the
        // inflate parent. setView with this view, together with setGravity, gives the toast its
        // custom look and central position.
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_tip_layout,
                (ViewGroup) context.findViewById(R.id.my_toast));
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        Toast toast = new Toast(context);
        tv_toast.setText(info);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();

    }

    /**
     * Identical to showShort apart from Toast.LENGTH_LONG.
     */
    public static void showLong(Activity context, String info) {
        if (!isShow)
            return;

        if (TextUtils.isEmpty(info))
            return;

        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.toast_tip_layout,
                (ViewGroup) context.findViewById(R.id.my_toast));
        TextView tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        Toast toast = new Toast(context);
        tv_toast.setText(info);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();

    }
}
