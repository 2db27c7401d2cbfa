/*
 * Stand-in for com.tencent.imsdk.TIMMessage (Tencent IM 3.x, not served in that shape): a message
 * of elements; its sender and conversation are set when it is sent.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TIMMessage {
    static final String SYSTEM = "@TIM#SYSTEM";

    private final List<TIMElem> elems = new ArrayList<>();
    String sender;
    TIMConversation conversation;
    long seq;

    /** 0 when added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public boolean isSelf() {
        return Objects.equals(sender, TIMManager.getInstance().getLoginUser());
    }

    /** As the logged-in user sees it: a one-to-one message received is in the conversation with its sender. */
    public TIMConversation getConversation() {
        if (conversation != null && conversation.getType() == TIMConversationType.C2C && !isSelf()) {
            return TIMManager.getInstance().getConversation(TIMConversationType.C2C, sender);
        }
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null || SYSTEM.equals(sender) ? null : new TIMUserProfile(sender);
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return new TIMGroupMemberInfo(sender);
    }
}
