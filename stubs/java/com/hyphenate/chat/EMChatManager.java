/*
 * Stand-in for com.hyphenate.chat.EMChatManager of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. Conversations kept in memory; a message sent is added to
 * its conversation.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        message.from = client.getCurrentUser();
        getConversation(message.to, EMConversation.EMConversationType.ChatRoom, true).messages.add(message);
    }
}
