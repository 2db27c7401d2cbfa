/*
 * Stand-in for com.tencent.imsdk.TIMElemType (Tencent IM 3.x, not served in that shape): the kind of a message element.
 */
package com.tencent.imsdk;

public enum TIMElemType {
    Text, GroupTips, GroupSystem
}
