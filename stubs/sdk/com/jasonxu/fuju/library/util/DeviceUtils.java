// Stand-in for the fuju library for runs on this machine (not served on the registries here): reads the
// device's ANDROID_ID through the context given to Utils.init.
package com.jasonxu.fuju.library.util;

import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
