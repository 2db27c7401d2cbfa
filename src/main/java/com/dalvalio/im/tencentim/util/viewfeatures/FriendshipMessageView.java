package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

/**
 * 好友关系提醒消息
 */


public interface FriendshipMessageView {

    /**
     * 好友关系提醒消息的回调
     */
    void onGetFriendshipMessage(List<TIMFriendFutureItem> msgs);

    /**
     * 获取好友关系链管理系统最后一条消息
     *
     * @param item    消息
     * @param unRead  未读数
     */
    void onGetFriendshipLastMessage(TIMFriendFutureItem item, long unRead);
}
