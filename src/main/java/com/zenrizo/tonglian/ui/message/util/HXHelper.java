package com.zenrizo.tonglian.ui.message.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zenrizo.tonglian.AppApplication;
import com.zenrizo.tonglian.ui.message.widget.EMNotificationManager;

/**
 * 环信帮助类：退出环信登录，并提醒新消息。
 */
public class HXHelper {

    private static HXHelper instance;

    /**
     * Application context set by init. Before init the application instance is used.
     */
    private Context mContext;

    private Notifier mNotifier = new Notifier();

    private HXHelper() {
    }

    public static synchronized HXHelper getInstance() {
        if (instance == null) {
            instance = new HXHelper();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * callback may be null when the caller does not wait for the result.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }

    public Notifier getNotifier() {
        return mNotifier;
    }

    private Context getContext() {
        return mContext != null ? mContext : AppApplication.getInstance();
    }

    /**
     * 新消息提醒
     */
    public class Notifier {

        /**
         * A message for the open chat: a short vibration and the notification sound.
         */
        public void vibrateAndPlayTone(EMMessage message) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
            // getRingtone gives null when the device has no notification sound.
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(),
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }

        /**
         * A message for another chat: a notification, shown while the app is in the background.
         */
        public void onNewMsg(EMMessage message) {
            EMNotificationManager.getInstance(getContext()).sendNotification("您有一条新消息");
        }
    }
}
