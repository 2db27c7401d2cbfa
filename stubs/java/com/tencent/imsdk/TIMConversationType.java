/*
 * Stand-in for com.tencent.imsdk.TIMConversationType (Tencent IM 3.x, not served in that shape): one-to-one or group.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
