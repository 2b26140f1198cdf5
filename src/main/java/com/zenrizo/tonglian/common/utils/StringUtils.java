/*
 * Null-or-empty checks that also treat the literal text "null" as empty, plus a splitter that
 * returns null when either argument is empty.
 */
package com.zenrizo.tonglian.common.utils;

import android.text.TextUtils;

/**
 * String的一些公用方法操作
 */
public class StringUtils {

    public static boolean isEmpty(final String str) {
        return (TextUtils.isEmpty(str) || str.equals("null") || str.equals(""));
    }

    public static String[] splitString(final String str, final String split) {
        if (!isEmpty(str) && !TextUtils.isEmpty(split)) {
            return str.split(split);
        }
        return null;
    }
}
