package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.ext.sns.TIMFriendStatus;

/**
 * 好友关系管理视图
 */


public interface FriendshipManageView {

    /**
     * 添加好友回调
     *
     * @param result 结果
     */
    void onAddFriend(TIMFriendStatus result);

    /**
     * 删除好友
     *
     * @param result 结果
     */
    void onDelFriend(TIMFriendStatus result);

    /**
     * 更新分组的回调
     *
     * @param result 结果
     * @param group  组名
     */
    void onChangeGroup(TIMFriendStatus result, String group);
}
