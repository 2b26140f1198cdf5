/*
 * Network check for the web page screen, passed on to NetWorkUtil.isNetConnected.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;

/**
 * @desc 网页界面用的工具
 */
public class MyUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtil.isNetConnected(context);
    }
}
