/*
 * Event carrying one registration-finished flag, which is taken from the isBack constructor
 * argument and read via isRegisterFinish.
 */
package com.zenrizo.tonglian.event;

/**
 * 注册完成event
 */
public class RegisterFinishEvent {

    public RegisterFinishEvent(boolean isBack) {
        mIsRegisterFinish = isBack;
    }

    public boolean isRegisterFinish() {
        return mIsRegisterFinish;
    }

    public boolean mIsRegisterFinish;
}
