/*
 * Stand-in for com.tencent.imsdk.TIMElem (Tencent IM 3.x, not served in that shape): one element of a message.
 */
package com.tencent.imsdk;

public class TIMElem {
    protected TIMElemType type;

    public TIMElemType getType() {
        return type;
    }
}
