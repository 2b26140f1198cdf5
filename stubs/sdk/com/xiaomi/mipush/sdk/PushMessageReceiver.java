// Stand-in for the Xiaomi push SDK for runs on this machine (the real SDK is not served): the base
// of the app's push receiver. It hands the MiPushMessage in the extra "key_message" to the callback
// for the intent's action: clicked, arrived, or else pass-through.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (message == null) return;
        if ("com.xiaomi.mipush.NOTIFICATION_CLICKED".equals(intent.getAction()))
            onNotificationMessageClicked(context, message);
        else if ("com.xiaomi.mipush.NOTIFICATION_ARRIVED".equals(intent.getAction()))
            onNotificationMessageArrived(context, message);
        else onReceivePassThroughMessage(context, message);
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
