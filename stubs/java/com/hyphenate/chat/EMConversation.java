/*
 * Stand-in for com.hyphenate.chat.EMConversation of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. A conversation's messages, all of them in memory (so
 * nothing older waits in a database).
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    final List<EMMessage> messages = new ArrayList<>();

    EMConversation() {
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return Collections.emptyList();
    }

    public void markAllMessagesAsRead() {
    }
}
