/*
 * Stand-in for com.tencent.imsdk.ext.message.TIMManagerExt (Tencent IM 3.x, not served in that
 * shape): the logged-in user's conversation list of the in-process chat server.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return instance;
    }

    /** One-to-one conversations that hold messages, the latest first. */
    public List<TIMConversation> getConversationList() {
        return TIMManager.getInstance().conversationList();
    }
}
