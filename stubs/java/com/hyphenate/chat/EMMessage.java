/*
 * Stand-in for com.hyphenate.chat.EMMessage of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. A text message.
 */
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong IDS = new AtomicLong();

    private final String msgId = String.valueOf(IDS.incrementAndGet());
    private final EMTextMessageBody body;
    private ChatType chatType = ChatType.Chat;
    String from;
    final String to;

    private EMMessage(String content, String to) {
        this.body = new EMTextMessageBody(content);
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
