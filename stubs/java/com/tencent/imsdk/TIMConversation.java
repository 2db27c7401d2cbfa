/*
 * Stand-in for com.tencent.imsdk.TIMConversation (Tencent IM 3.x, not served in that shape): a
 * conversation keeps the messages sent to it; each sent message also goes to the other users'
 * message listeners. A one-to-one message is also kept in the receiver's conversation with the
 * sender, where it counts as unread until read.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMConversation {
    private static long sent;

    private final List<TIMMessage> messages = new ArrayList<>();
    private final TIMConversationType type;
    private final String peer;
    final String owner;
    final Map<String, Integer> unread = new HashMap<>();

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    TIMMessage last() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** For TIMConversationExt: what the logged-in user has not read here. */
    public long unreadNum() {
        Integer n = unread.get(TIMManager.getInstance().getLoginUser());
        return n == null ? 0 : n;
    }

    /** For TIMConversationExt. */
    public void setRead(final TIMCallBack callBack) {
        unread.remove(TIMManager.getInstance().getLoginUser());
        if (callBack != null) {
            TIMManager.getInstance().post(callBack::onSuccess);
        }
    }

    /** For TIMConversationExt: up to count of the newest messages, newest first. */
    public List<TIMMessage> lastMsgs(int count) {
        return newestBefore(messages.size(), count);
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        msg.sender = manager.getLoginUser();
        msg.conversation = this;
        msg.seq = ++sent;
        messages.add(msg);
        if (type == TIMConversationType.C2C) {
            TIMConversation received = manager.conversation(peer, type, msg.sender);
            received.messages.add(msg);
            received.unread.merge(peer, 1, Integer::sum);
        }
        manager.post(() -> {
            callBack.onSuccess(msg);
            manager.deliver(msg);
        });
    }

    /** Up to count messages before lastMsg (or the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        final List<TIMMessage> found = newestBefore(end, count);
        TIMManager.getInstance().post(() -> callBack.onSuccess(found));
    }

    /** Up to count of the messages before index end, newest first. */
    private List<TIMMessage> newestBefore(int end, int count) {
        List<TIMMessage> found = new ArrayList<>();
        for (int i = end - 1; i >= 0 && found.size() < count; i--) {
            found.add(messages.get(i));
        }
        return found;
    }
}
