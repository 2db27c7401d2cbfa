/*
 * Stand-in for com.tencent.imsdk.TIMCallBack (Tencent IM 3.x, not served in that shape): the answer to a call that returns nothing.
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
