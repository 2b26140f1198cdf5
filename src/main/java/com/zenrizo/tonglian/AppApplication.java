package com.zenrizo.tonglian;

import android.app.Application;

import com.jasonxu.fuju.library.util.Utils;

/**
 * 应用入口：保存全局实例，供各处取 Context 与 SharedPreferences。
 */
public class AppApplication extends Application {

    private static AppApplication mInstance;

    public static AppApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Utils.init(this);
    }
}
