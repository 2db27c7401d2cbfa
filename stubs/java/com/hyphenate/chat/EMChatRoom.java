/*
 * Stand-in for com.hyphenate.chat.EMChatRoom of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. A room: its id, name and members.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String id;
    private final String name;
    final List<String> members = new ArrayList<>();

    EMChatRoom(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
