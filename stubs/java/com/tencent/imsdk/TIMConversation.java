/*
 * Stand-in for com.tencent.imsdk.TIMConversation (Tencent IM 3.x, not served in that shape): a
 * conversation keeps the messages sent to it; each sent message also goes to the other users'
 * message listeners.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation() {
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager manager = TIMManager.getInstance();
        msg.sender = manager.getLoginUser();
        messages.add(msg);
        manager.post(() -> {
            callBack.onSuccess(msg);
            manager.deliver(msg);
        });
    }

    /** Up to count messages before lastMsg (or the newest when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callBack) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        final List<TIMMessage> found = new ArrayList<>();
        for (int i = end - 1; i >= 0 && found.size() < count; i--) {
            found.add(messages.get(i));
        }
        TIMManager.getInstance().post(() -> callBack.onSuccess(found));
    }
}
