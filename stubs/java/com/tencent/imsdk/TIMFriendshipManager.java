/*
 * Stand-in for com.tencent.imsdk.TIMFriendshipManager (Tencent IM 3.x, not served in that shape):
 * the profile a user sets (only the nickname here), kept in memory for the others to see.
 */
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    private static TIMFriendshipManager instance;

    final Map<String, String> nicknames = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        if (instance == null) {
            instance = new TIMFriendshipManager();
        }
        return instance;
    }

    public static class ModifyUserProfileParam {
        String nickname;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }
    }

    public void modifyProfile(ModifyUserProfileParam param, final TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (param.nickname != null) {
            nicknames.put(manager.getLoginUser(), param.nickname);
        }
        manager.post(callBack::onSuccess);
    }
}
