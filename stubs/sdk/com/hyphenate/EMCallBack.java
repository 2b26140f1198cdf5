// Stand-in for the Hyphenate (Easemob) IM SDK for runs on this machine (the real SDK needs native
// libraries): the outcome of a login or logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
