// Stand-in for the fuju library for runs on this machine (not served on the registries here): a mainland
// mobile number is 11 digits starting with 1 and then 3 to 9.
package com.jasonxu.fuju.library.util;

public final class CheckUtils {
    private CheckUtils() {
    }

    public static boolean isMobileNO(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
