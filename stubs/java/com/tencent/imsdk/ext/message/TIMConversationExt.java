/*
 * Stand-in for com.tencent.imsdk.ext.message.TIMConversationExt (Tencent IM 3.x, not served in that
 * shape): a conversation's unread count and last messages for the logged-in user.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public long getUnreadMessageNum() {
        return conversation.unreadNum();
    }

    /** Everything up to now counts as read (the message given is not looked at). */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        conversation.setRead(callBack);
    }

    /** Up to count of the newest messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        return conversation.lastMsgs((int) count);
    }
}
