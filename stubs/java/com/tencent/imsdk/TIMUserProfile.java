/*
 * Stand-in for com.tencent.imsdk.TIMUserProfile (Tencent IM 3.x, not served in that shape): a user's profile; the nickname is the one the user set, else the user id.
 */
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getNickName() {
        String nickname = TIMFriendshipManager.getInstance().nicknames.get(identifier);
        return nickname == null ? identifier : nickname;
    }
}
