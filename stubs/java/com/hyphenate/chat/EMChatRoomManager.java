/*
 * Stand-in for com.hyphenate.chat.EMChatRoomManager of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. Rooms in memory: joining makes the room if it
 * is new (named by its id) and tells the room's listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new ArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId, roomId);
            rooms.put(roomId, room);
        }
        final EMChatRoom joined = room;
        final String user = client.getCurrentUser();
        joined.members.add(user);
        client.handler.post(() -> {
            callback.onSuccess(joined);
            for (EMChatRoomChangeListener listener : new ArrayList<>(listeners)) {
                listener.onMemberJoined(roomId, user);
            }
        });
    }

    public EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(client.getCurrentUser());
        }
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
