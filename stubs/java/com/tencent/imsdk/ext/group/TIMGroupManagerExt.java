/*
 * Stand-in for com.tencent.imsdk.ext.group.TIMGroupManagerExt (Tencent IM 3.x, not served in that
 * shape): looks up group members.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManagerExt {

    public static TIMGroupManagerExt getInstanceById(String identifier) {
        return new TIMGroupManagerExt();
    }

    /** The members among identifiers. */
    public void getGroupMembersInfo(String groupId, final List<String> identifiers,
                                    final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                // This stub fetches the whole member list and keeps only the ids asked for, where
                // the SDK asks its server for just those users.
                List<TIMGroupMemberInfo> found = new ArrayList<>();
                for (TIMGroupMemberInfo member : members) {
                    if (identifiers.contains(member.getUser())) {
                        found.add(member);
                    }
                }
                callBack.onSuccess(found);
            }
        });
    }
}
