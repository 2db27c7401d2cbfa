package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/**
 * 会话界面视图
 */


public interface ConversationView extends MvpView {

    /**
     * 初始化会话列表
     *
     * @param conversation 会话列表
     */
    void initView(List<TIMConversation> conversation);

    /**
     * 更新会话
     */
    void updateMessage(TIMMessage message);

    /**
     * 移除会话
     *
     * @param identify 标识
     */
    void removeConversation(String identify);

    /**
     * 刷新界面
     */
    void refresh();

    /**
     * 更新通知会话
     */
    void updateFriendshipMessage();

    /***
     * 更新
     * @param info
     */
    void updateGroupInfo(TIMGroupCacheInfo info);
}
