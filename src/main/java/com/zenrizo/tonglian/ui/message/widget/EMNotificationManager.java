package com.zenrizo.tonglian.ui.message.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.hyphenate.util.EasyUtils;

/**
 * Singleton that posts one app-level notification for unread chat messages, and only while the app
 * is in the background.
 */
public class EMNotificationManager {

    private static final String TAG = "NotificationManager";

    private static EMNotificationManager instance = null;

    private NotificationManager notificationManager = null;

    private Context context;

    // notification control
    private static int ID_NOTIFICATION = 341;

    private EMNotificationManager(Context ctx) {
        context = ctx;
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Creates the single instance lazily under the class lock. It keeps the application context
     * rather than the caller's, so it does not hold on to an Activity. The ctx passed on later
     * calls is ignored.
     */
    public static EMNotificationManager getInstance(Context ctx) {
        synchronized (EMNotificationManager.class) {
            if (instance == null) {
                ctx = ctx.getApplicationContext();
                instance = new EMNotificationManager(ctx);
            }
        }

        return instance;
    }


    /**
     * Does nothing while the app is in the foreground. Every call uses ID_NOTIFICATION, so a newer
     * unread message replaces the shown notification rather than adding another.
     */
    public void sendNotification(String unreadMsg) {

        if (!EasyUtils.isAppRunningForeground(context)) {
            try {
                String title = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getApplicationInfo().packageName;
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Intent notificationIntent = packageManager.getLaunchIntentForPackage(packageName);

                // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and refreshes
                // it with the latest launch intent.
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, ID_NOTIFICATION, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setSound(soundUri)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setTicker(unreadMsg)
                        .setContentText(unreadMsg)
                        .setContentIntent(pendingNotificationIntent)
                        .build();

                notificationManager.notify(ID_NOTIFICATION, notification);

            } catch (Exception e) {
                // Any failure while building or posting is only printed, and no notification
                // appears.
                e.printStackTrace();
            }
        }

    }

}
