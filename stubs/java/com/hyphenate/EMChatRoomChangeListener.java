/*
 * Stand-in for com.hyphenate.EMChatRoomChangeListener of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. What a screen hears about a chat room's members (3.1/3.2 shape).
 */
package com.hyphenate;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onMemberKicked(String roomId, String roomName, String participant);
}
