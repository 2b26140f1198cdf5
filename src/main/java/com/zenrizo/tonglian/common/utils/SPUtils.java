/*
 * Reads and writes a few app-wide values in the default SharedPreferences of the application
 * context from UIUtils.getContext. Callers need not pass a Context, but the application instance
 * must already exist. Every write uses commit, which saves synchronously on the calling thread and
 * returns a success flag that is ignored here.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * @desc 从sharepreference中进行一些相关的操作
 */
public class SPUtils {


    /**
     * Throws so that even a reflective instantiation fails; the class is used only through its
     * static methods.
     */
    private SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取SharedPreferences的一个实例
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext());
    }

    /**
     * 保存设备信息
     */
    public static void setDeviceId(String deviceId) {
        getSharedPreferences().edit().putString("deviceId", deviceId).commit();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceId(String defValue) {
        return getSharedPreferences().getString("deviceId", defValue);
    }

    /**
     * 清除所有数据
     */
    public static void clearPreference() {
        // Wipes every key in the default preferences file, not only the keys this class defines.
        final SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 是否授权
     */

    public static boolean getIsAuthorization() {
        return getSharedPreferences().getBoolean("is_authorization", false);
    }

    public static void setIsAuthorization(boolean isAuthorization) {
        getSharedPreferences().edit().putBoolean("is_authorization", isAuthorization).commit();
    }

    public static String getLastSelectTag() {
        // Returns "" rather than null when no tag has been saved.
        return getSharedPreferences().getString("last_select_tag", "");
    }

    public static void setLastSelectTag(String tag) {
        getSharedPreferences().edit().putString("last_select_tag", tag).commit();
    }
}
