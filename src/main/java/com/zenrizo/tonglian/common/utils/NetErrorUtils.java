/*
 * Turns a network-call failure into a Chinese message for the user after logging it. Types are
 * checked in order: timeouts and refused connections, JSON parse errors, HTTP errors, then a
 * connectivity check.
 */
package com.zenrizo.tonglian.common.utils;

import com.google.gson.JsonSyntaxException;
import com.jasonxu.fuju.library.util.Utils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

/**
 * net异常处理类
 */

public class NetErrorUtils {

    public static String handleThrowable(Throwable throwable) {

        LogUtils.e("net_error", throwable.getMessage());
        LogUtils.e("net", "" + throwable);

        if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException ||
                throwable instanceof ConnectException) {

            return "网络连接超时了";

        } else if (throwable instanceof JsonSyntaxException) {

            return "Json格式出错了";
        } else if (throwable instanceof HttpException) {

            return "服务器内部错误";
        } else {
            // Anything else counts as a server error only when the device is connected and the
            // host name resolved. An UnknownHostException or no connection gives the
            // check-your-network message.
            if(NetWorkUtil.isNetConnected(Utils.getContext()) && !(throwable instanceof UnknownHostException)) {
                return "服务器出错了";
            }else {
                return "当前网络不可用，请检查你的网络";
            }

        }
    }

}
