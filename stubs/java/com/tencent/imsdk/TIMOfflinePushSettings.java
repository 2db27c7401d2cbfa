/*
 * Stand-in for com.tencent.imsdk.TIMOfflinePushSettings (Tencent IM 3.x, not served in that shape):
 * whether messages are pushed while the app is offline. No push service is reached.
 */
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
