/*
 * Stand-in for com.tencent.imsdk.TIMGroupEventListener (Tencent IM 3.x, not served in that shape): told of group tips (members joining).
 */
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
