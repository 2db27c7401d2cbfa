package com.dalvalio.im;

import com.hyphenate.chat.EMClient;

/**
 * The app's view of the live rooms' chat service (Easemob): whether this device is signed in
 * to it.
 */
public class ChatHelper {
    private static final ChatHelper INSTANCE = new ChatHelper();

    public static ChatHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }
}
