/*
 * Runtime permission helpers. They provide fixed permission groups for camera, storage and
 * location, a check for whether any permission in a group is missing, and a result handler that
 * calls back only when every requested permission was granted.
 */
package com.zenrizo.tonglian.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * @desc 运行时权限检查
 */
public class PermissionUtils {
    public static final String[] permissionsCamera = {Manifest.permission.CAMERA};
    public static final String[] permissionsREAD = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] permissionsPositioning = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 只要有一个权限未授予就返回 true
     */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在 onRequestPermissionsResult 中调用：全部授予时回调 grant，否则提示被拒绝
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // An empty result array is delivered when the request was interrupted; nothing is shown or
        // called in that case.
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // A single denial is enough to show the toast and skip the callback; requestCode
                // is only passed through to grant.
                ToastUtils.showShort(activity, "权限被拒绝，可在设置中开启");
                return;
            }
        }
        grant.onPermissionGranted(requestCode);
    }
}
