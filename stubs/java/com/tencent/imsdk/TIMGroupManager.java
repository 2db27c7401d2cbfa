/*
 * Stand-in for com.tencent.imsdk.TIMGroupManager (Tencent IM 3.x, not served in that shape):
 * groups created, joined, left and deleted in memory. A join is told to the group event
 * listener; a deletion reaches the members as a group system message.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static TIMGroupManager instance;

    private final Map<String, List<String>> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        if (instance == null) {
            instance = new TIMGroupManager();
        }
        return instance;
    }

    public static class CreateGroupParam {
        final String type;
        final String name;
        String groupId;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    /**
     * Type and name are not kept, and a param with no group id is stored under a null key, unlike
     * the SDK, whose server gives such a group a new id.
     */
    public void createGroup(final CreateGroupParam param, final TIMValueCallBack<String> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (groups.containsKey(param.groupId)) {
            manager.post(() -> callBack.onError(10025, "group id has been used"));
            return;
        }
        List<String> members = new ArrayList<>();
        members.add(manager.getLoginUser());
        groups.put(param.groupId, members);
        manager.post(() -> callBack.onSuccess(param.groupId));
    }

    /**
     * Every join succeeds at once, and a user already in the group is added again; in the SDK a
     * join may wait for approval, as the group's type decides.
     */
    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        final TIMManager manager = TIMManager.getInstance();
        List<String> members = groups.get(groupId);
        if (members == null) {
            manager.post(() -> callBack.onError(10010, "group not found"));
            return;
        }
        final String user = manager.getLoginUser();
        members.add(user);
        manager.post(() -> {
            callBack.onSuccess();
            manager.tips(new TIMGroupTipsElem(groupId, TIMGroupTipsType.Join, Collections.singletonList(user)));
        });
    }

    public void quitGroup(String groupId, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        List<String> members = groups.get(groupId);
        if (members == null || !members.remove(manager.getLoginUser())) {
            manager.post(() -> callBack.onError(10007, "not a member of the group"));
            return;
        }
        manager.post(callBack::onSuccess);
    }

    public void deleteGroup(String groupId, final TIMCallBack callBack) {
        final TIMManager manager = TIMManager.getInstance();
        if (groups.remove(groupId) == null) {
            manager.post(() -> callBack.onError(10010, "group not found"));
            return;
        }
        final TIMMessage msg = new TIMMessage();
        msg.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
        msg.sender = TIMMessage.SYSTEM;
        msg.conversation = manager.getConversation(TIMConversationType.Group, groupId);
        manager.post(() -> {
            callBack.onSuccess();
            manager.deliver(msg);
        });
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        List<String> members = groups.get(groupId);
        if (members == null) {
            TIMManager.getInstance().post(() -> callBack.onError(10010, "group not found"));
            return;
        }
        final List<TIMGroupMemberInfo> infos = new ArrayList<>();
        for (String member : members) {
            infos.add(new TIMGroupMemberInfo(member));
        }
        TIMManager.getInstance().post(() -> callBack.onSuccess(infos));
    }
}
