// Stand-in for the fuju library for runs on this machine (not served on the registries here): the empty-text check.
package com.jasonxu.fuju.library.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
