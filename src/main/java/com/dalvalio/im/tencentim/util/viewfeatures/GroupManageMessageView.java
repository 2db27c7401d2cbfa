package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.ext.group.TIMGroupPendencyItem;

import java.util.List;

/**
 * 群请求消息
 */


public interface GroupManageMessageView {

    /**
     * 群通知类型消息
     *
     * @param msgs 消息
     */
    void onGetGroupManageMessage(List<TIMGroupPendencyItem> msgs);

    /**
     * 群通知最新消息
     *
     * @param item   消息
     * @param unRead 消息未读数
     */
    void onGetGroupManageLastMessage(TIMGroupPendencyItem item, long unRead);
}
