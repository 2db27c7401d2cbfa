/*
 * Stand-in for com.hyphenate.EMValueCallBack of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. The answer to a call that returns a value.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
