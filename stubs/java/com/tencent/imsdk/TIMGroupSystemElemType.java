/*
 * Stand-in for com.tencent.imsdk.TIMGroupSystemElemType (Tencent IM 3.x, not served in that shape): the kind of a group system message.
 */
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
