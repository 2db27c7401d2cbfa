/*
 * Stand-in for com.hyphenate.EMCallBack of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. The answer to a call that returns nothing.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
