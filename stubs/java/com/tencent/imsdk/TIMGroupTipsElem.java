/*
 * Stand-in for com.tencent.imsdk.TIMGroupTipsElem (Tencent IM 3.x, not served in that shape): a group tip: who joined which group.
 */
package com.tencent.imsdk;

import java.util.List;

public class TIMGroupTipsElem extends TIMElem {
    private final String groupId;
    private final TIMGroupTipsType tipsType;
    private final List<String> userList;

    TIMGroupTipsElem(String groupId, TIMGroupTipsType tipsType, List<String> userList) {
        type = TIMElemType.GroupTips;
        this.groupId = groupId;
        this.tipsType = tipsType;
        this.userList = userList;
    }

    public String getGroupId() {
        return groupId;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public List<String> getUserList() {
        return userList;
    }
}
