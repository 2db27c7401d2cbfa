/*
 * Stand-in for com.hyphenate.chat.EMClient of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. An in-process chat server: login sets who is using it, chat
 * rooms and their conversations live in memory. Answers come on the main thread after the call
 * returns, as the SDK's do.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private String currentUser;

    public static EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        currentUser = userName;
        handler.post(callback::onSuccess);
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
