/*
 * Entry point of the application: onCreate keeps the running instance in a static field for global
 * access, initializes the Utils helper with it, then registers with Xiaomi push using the app ID
 * and key constants.
 */
package com.zenrizo.tonglian;

import android.app.Application;

import com.jasonxu.fuju.library.util.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 应用入口：保存全局实例，供各处取 Context 与 SharedPreferences；注册小米推送。
 */
public class AppApplication extends Application {

    private static final String MI_PUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private static AppApplication mInstance;

    /**
     * Returns null until onCreate has run.
     */
    public static AppApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Utils.init(this);
        MiPushClient.registerPush(this, MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
    }
}
