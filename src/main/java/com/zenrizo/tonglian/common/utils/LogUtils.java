/*
 * Logging wrapper around android.util.Log that writes only while the public isDebug flag is true,
 * so setting it once at startup turns all output on or off. Each level prefixes the tag with a
 * fixed string. It also rewrites the message as file(line)method:msg, using a frame taken from the
 * current thread's stack.
 */
package com.zenrizo.tonglian.common.utils;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtils {
    private static final String TAG = "AutoDesk--Log--";

    /**
     * Defaults to false, so nothing is logged until some code sets it.
     */
    public static boolean isDebug;

    /**
     * Throws so the class stays a static-only holder, even when reached through reflection.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void d(String tag, String msg, Throwable e) {
        d(null, msg);
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void v(String msg) {
        v(null, msg);
    }


    public static void i(String tag, String msg) {
        if (isDebug) {
            // Frame 3 of the stack trace is taken as the caller, so wrapping these methods in
            // another helper shifts which frame that is. A null tag logs under the bare prefix;
            // otherwise the tag is appended to it.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (tag == null) {
                Log.i(TAG, rebuildMsg(caller, msg));
            } else {
                Log.i(TAG + tag, rebuildMsg(caller, msg));
            }
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (tag == null) {
                Log.d(TAG, rebuildMsg(caller, msg));
            } else {
                Log.d(TAG + tag, rebuildMsg(caller, msg));
            }
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (tag == null) {
                Log.e(TAG, rebuildMsg(caller, msg));
            } else {
                Log.e(TAG + tag, rebuildMsg(caller, msg));
            }
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            if (tag == null) {
                Log.v(TAG, rebuildMsg(caller, msg));
            } else {
                Log.v(TAG + tag, rebuildMsg(caller, msg));
            }
        }
    }


    /**
     * 重组信息数据，格式：文件名(行数)方法名:信息
     *
     * @param element 当前堆栈调用信息
     * @param msg     提示信息
     * @return 重组后的数据
     */
    private static String rebuildMsg(StackTraceElement element, String msg) {
        StringBuilder output = new StringBuilder();
        output.append(element.getFileName()).append("(").append(element.getLineNumber()).append(")");
        output.append(element.getMethodName()).append(":").append(msg);
        return output.toString();
    }

}
