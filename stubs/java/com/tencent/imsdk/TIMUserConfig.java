/*
 * Stand-in for com.tencent.imsdk.TIMUserConfig (Tencent IM 3.x, not served in that shape): where the group event listener is set.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMGroupEventListener groupEventListener;

    public TIMUserConfig setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
        return this;
    }
}
