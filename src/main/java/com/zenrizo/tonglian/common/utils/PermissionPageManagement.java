/*
 * Opens the system app-details settings page for this package; NEW_TASK lets it be called from a
 * non-activity context such as the application.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * @desc 跳转到本应用的系统权限设置页(应用详情)
 */
public class PermissionPageManagement {

    public static void goToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
