// Stand-in for the fuju library for runs on this machine (not served on the registries here): keeps the
// application context given to init for the other utils.
package com.jasonxu.fuju.library.util;

import android.content.Context;

public final class Utils {
    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
