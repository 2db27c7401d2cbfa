/*
 * Stand-in for com.tencent.imsdk.TIMValueCallBack (Tencent IM 3.x, not served in that shape): the answer to a call that returns a value.
 */
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
