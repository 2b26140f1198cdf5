/*
 * Hands out the application instance as a Context for code that holds none.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;

import com.zenrizo.tonglian.AppApplication;

/**
 * @desc 关于UI的一些公共资源调用的工具类
 */
public class UIUtils {

    public static Context getContext() {
        return AppApplication.getInstance();
    }
}
