/*
 * Static helpers that read device and app facts from Android. They cover a device identifier with
 * an ANDROID_ID fallback, the app's own version name and code from PackageManager with fixed
 * defaults, a numeric comparison of dotted version strings, and manufacturer checks against
 * Build.MANUFACTURER. Each method stands alone and keeps no state, so calls can come in any order.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class AppUtils {

    /**
     * 获取设备标识码
     */
    public static String getDeviceId(Context context) {
        // Before Android Q, returns the phone's device ID when TelephonyManager gives a non-empty
        // one. Every other path returns Secure.ANDROID_ID instead: Q and later, a null service, an
        // empty ID, or any exception.
        String deviceId = "";
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // 实例化TelephonyManager对象
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (!TextUtils.isEmpty(telephonyManager.getDeviceId())) {
                        // 获取DEVICE_ID
                        deviceId = telephonyManager.getDeviceId();
                    } else {
                        // android Id代替device_Id
                        deviceId = Secure.getString(context.getApplicationContext().getContentResolver(), Secure.ANDROID_ID);
                    }
                } else {
                    // android Id代替device_Id
                    deviceId = Secure.getString(context.getApplicationContext().getContentResolver(), Secure.ANDROID_ID);
                }
            } else {
                // android Id代替device_Id
                deviceId = Secure.getString(context.getApplicationContext().getContentResolver(), Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException without phone-state permission, falls
            // back to ANDROID_ID.
            e.printStackTrace();
            deviceId = Secure.getString(context.getApplicationContext().getContentResolver(), Secure.ANDROID_ID);
        }
        return deviceId;
    }


    /**
     * 获取android id
     */
    public static String getAndroidId(Context context) {
        ContentResolver cr = context.getContentResolver();
        String ANDROID_ID = Settings.System.getString(cr, Secure.ANDROID_ID);
        return ANDROID_ID;
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String getVersionName(Context cx) {
        // Falls back to "1.0.0" both when the lookup throws and when versionName is null or empty,
        // so callers never receive an empty string from here.
        String version = "1.0.0";
        try {
            PackageInfo packInfo = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0);
            version = packInfo.versionName;
            if (TextUtils.isEmpty(version)) {
                version = "1.0.0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context cx) {
        // 13 is returned only when the package lookup throws; otherwise the installed package's
        // versionCode replaces it.
        int versionCode = 13;
        try {
            PackageInfo packInfo = cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回 第一个参数 与 第二个参数 的关系。 =-1 v1<v2  ；  =1 v1>v2  ；  =0 v1=v2
     */
    public static int compareVersion(String version1, String version2) {
        // Splits both strings on dots and compares part by part as integers, so "1.10" beats "1.9"
        // (10 - 9 = 1 gives 1). Any part that is not a plain number throws NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
         LogUtils.d("HomePageActivity", "version1Array==" + version1Array.length);
        LogUtils.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        LogUtils.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // When all shared parts match, the longer version wins only if one of its extra parts is
        // above zero. For "1.2" versus "1.2.0", minLen is 2 and diff stays 0. version1 has no
        // extra parts, and version2's extra 0 is not above zero, so the result is 0.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Case-insensitive match on Build.MANUFACTURER against one fixed name. isHUAWEI below works
     * the same way with its own name.
     */
    public static boolean isMIUI() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }

        return false;

    }

    public static boolean isHUAWEI() {
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }

        return false;

    }


}
