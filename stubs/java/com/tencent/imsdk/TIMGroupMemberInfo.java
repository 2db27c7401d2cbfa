/*
 * Stand-in for com.tencent.imsdk.TIMGroupMemberInfo (Tencent IM 3.x, not served in that shape): a group member.
 */
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
    private final String user;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}
