/*
 * Stand-in for com.tencent.imsdk.TIMGroupTipsType (Tencent IM 3.x, not served in that shape): the kind of a group tip.
 */
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join
}
