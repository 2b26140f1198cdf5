/*
 * Turns Xiaomi pass-through push messages into system notifications. The message content is JSON
 * parsed into NotificationMsg, and its type chooses which activity's launch intent the
 * notification opens. Unknown types are dropped without a notification. For chat messages, a local
 * broadcast carrying the message extension goes out first, so a chat screen that is already open
 * can append the message. notify then makes sure the notification channel exists and posts the
 * notification under a new id.
 */
package com.zenrizo.tonglian.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.model.entity.NotificationMsg;
import com.zenrizo.tonglian.ui.home.WebViewActivity;
import com.zenrizo.tonglian.ui.message.ChatActivity;
import com.zenrizo.tonglian.ui.mine.account.CashAccountActivity;
import com.zenrizo.tonglian.ui.mine.account.CashFanxianActivity;
import com.zenrizo.tonglian.ui.mine.lookrecord.LookRecordActivity;
import com.zenrizo.tonglian.ui.mine.member_push.MemberPushActivity;
import com.zenrizo.tonglian.ui.mine.setting.MyInfromActivity;
import com.zenrizo.tonglian.ui.office.OfficeDetailsActivity;
import com.zenrizo.tonglian.ui.shop.ShopDetailsActivity;

/**
 * 小米推送透传消息：按消息类型发出通知，点击打开对应页面；聊天消息同时广播给打开的聊天页。
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

    /**
     * Every push notification uses this channel ID; on Android O and later the channel is created
     * again on each notify call, which only refreshes its name once it exists.
     */
    private static final String CHANNEL_ID = "push";

    /**
     * Counter that gives each notification both its notification ID and its PendingIntent request
     * code. It starts again from 0 whenever the process restarts.
     */
    private static int sNotifyId = 0;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        NotificationMsg msg = new Gson().fromJson(message.getContent(), NotificationMsg.class);
        Intent intent;
        switch (msg.getType()) {
            case "shop":
                intent = ShopDetailsActivity.launchNotificationIntent(context, msg.getId(), msg.getTitle(), null);
                break;
            case "office":
                intent = OfficeDetailsActivity.launchNotificationIntent(context, msg.getId(), msg.getTitle(), msg.getContent());
                break;
            case "chat":
                // 聊天页打开时直接追加这条消息
                Intent refresh = new Intent("message.list.refresh.action");
                refresh.putExtra("extra_msg", msg.getExt());
                // The local broadcast only reaches receivers registered in this process, so an
                // open chat screen gets the message even though a notification is still posted.
                LocalBroadcastManager.getInstance(context).sendBroadcast(refresh);
                intent = ChatActivity.launchNotificationIntent(context, msg.getExt().getFrom(), msg.getTitle(), msg.getTarget_id(), msg.getPhone());
                break;
            case "url":
                intent = WebViewActivity.launchNotificationIntent(context, msg.getTitle(), msg.getUrl());
                break;
            case "account":
                intent = CashAccountActivity.launchNotificationIntent(context);
                break;
            case "fanxian":
                intent = CashFanxianActivity.launchNotificationIntent(context);
                break;
            case "look_record":
                intent = LookRecordActivity.launchNotificationIntent(context);
                break;
            case "member_push":
                intent = MemberPushActivity.launchNotificationIntent(context);
                break;
            case "inform":
                intent = MyInfromActivity.launchNotificationIntent(context);
                break;
            default:
                return;
        }
        // The receiver context is outside any activity task, so the launched activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(context, msg, intent);
    }

    private static void notify(Context context, NotificationMsg msg, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = ++sNotifyId;
        // A distinct request code keeps each PendingIntent separate. With a shared code,
        // FLAG_UPDATE_CURRENT would replace the extras of earlier notifications with the latest
        // ones, and every notification would open the newest target.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        manager.notify(id, notification);
    }
}
