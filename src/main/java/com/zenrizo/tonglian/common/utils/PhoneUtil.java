/*
 * Starts phone calls and masks phone numbers for display. startPanel only opens the dialer with
 * the number filled in. Both call overloads first ask for the CALL_PHONE runtime permission
 * through PermissionX and place the call directly once it is granted. The permission flow is
 * asynchronous: call returns at once, and the dial or the denial toast happens later in the
 * request callback.
 */
package com.zenrizo.tonglian.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrizo.tonglian.R;
import com.permissionx.guolindev.PermissionX;

public class PhoneUtil {


    /**
     * ACTION_DIAL lets the user confirm before dialing, so no call permission is needed. The
     * number is appended to "tel:" exactly as given.
     */
    public static void startPanel(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * Replaces the characters at indexes 3 to 6 with '*', so "12345678901" becomes "123****8901".
     * Null, empty strings and strings of six characters or fewer are returned unchanged.
     */
    public static String xinPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
            StringBuilder newPhone = new StringBuilder();
            for (int i = 0; i < phone.length(); i++) {
                char ch = phone.charAt(i);
                if (i >= 3 && i <= 6) {
                    ch = '*';
                }
                newPhone.append(ch);
            }
            return newPhone.toString();
        } else {
            return phone;
        }
    }

    /**
     * PermissionX shows the explain-reason dialog when the user has denied the permission but can
     * still be asked again. It shows the settings dialog when the permission can no longer be
     * requested in the app, so the user must grant it in system settings.
     */
    public static void call(FragmentActivity context, String phoneNumber) {
        PermissionX.init(context).permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList,
                        context.getResources().getString(R.string.the_permissions_is_must),
                        context.getResources().getString(R.string.know)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        context.getResources().getString(R.string.action_apply_permission_tips),
                        context.getResources().getString(R.string.know)))
                .request((allGranted, grantedList, deniedList) -> {
                    // Any denial ends here with a toast listing the denied permissions, and
                    // nothing is dialed.
                    if (!allGranted) {
                        ToastUtils.showShort(context, "您拒绝了如下权限：" + deniedList);
                    } else {
                        Intent dialIntent = new Intent();
                        // ACTION_CALL dials immediately, with no confirmation screen, which is why
                        // the CALL_PHONE grant has to come first.
                        dialIntent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        dialIntent.setData(data);
                        context.startActivity(dialIntent);
                    }
                });
    }

    /**
     * Lets callers run code after the three-argument call has started a call.
     */
    public interface DialCallBack {
        void onCallBack();
    }

    public static void call(FragmentActivity context, String phoneNumber, DialCallBack dialCallBack) {
        PermissionX.init(context).permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList,
                        context.getResources().getString(R.string.the_permissions_is_must),
                        context.getResources().getString(R.string.know)))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList,
                        context.getResources().getString(R.string.action_apply_permission_tips),
                        context.getResources().getString(R.string.know)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (!allGranted) {
                        ToastUtils.showShort(context, "您拒绝了如下权限：" + deniedList);
                    } else {
                        Intent dialIntent = new Intent();
                        dialIntent.setAction(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phoneNumber);
                        dialIntent.setData(data);
                        context.startActivity(dialIntent);
                        // The callback fires right after startActivity returns, so it runs once
                        // the call screen is launched, not when the call ends. It is skipped on
                        // denial and when null.
                        if (dialCallBack != null) {
                            dialCallBack.onCallBack();
                        }
                    }
                });
    }
}
