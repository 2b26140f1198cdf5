/*
 * Countdown for verification-code buttons: each tick and the finish send a Message to the caller's
 * handler, so the button text is updated on the handler's thread.
 */
package com.zenrizo.tonglian.common.utils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

/**
 * @desc 验证码倒计时：每次计时发 1001(obj为剩余时间文字)，结束发 END_RUNNING(obj为按钮文字)
 */
public class CodeTimer extends CountDownTimer {
    private static final int RUNNING = 1001;
    public static final int END_RUNNING = 1002;
    private final Handler mHandler;

    public CodeTimer(int millisInFuture, int countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        mHandler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 59,400 ms remaining becomes 59 through integer division, and the text starts
        // with "59s".
        send(RUNNING, (millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        send(END_RUNNING, "重新获取");
    }

    private void send(int what, String text) {
        Message msg = Message.obtain(mHandler, what, text);
        msg.sendToTarget();
    }
}
