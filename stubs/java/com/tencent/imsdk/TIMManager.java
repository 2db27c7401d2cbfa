/*
 * Stand-in for com.tencent.imsdk.TIMManager (Tencent IM 3.x; the served 5.x SDK has another shape
 * and native code): an in-process chat server. Login and logout set who is using it;
 * conversations keep the messages sent to them and hand each one to the message listeners of the
 * other users. Answers come on the main thread after the call returns, as the SDK's do.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TIMManager {
    private static TIMManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TIMUserConfig userConfig = new TIMUserConfig();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final List<String> listenerUsers = new ArrayList<>();
    private String loginUser;

    public static TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        loginUser = identifier;
        post(callBack::onSuccess);
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        post(callBack::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation();
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /** The listener receives what reaches the user logged in now. */
    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
        listenerUsers.add(loginUser);
    }

    void post(Runnable answer) {
        handler.post(answer);
    }

    void deliver(TIMMessage msg) {
        for (int i = 0; i < listeners.size(); i++) {
            if (!Objects.equals(listenerUsers.get(i), msg.sender)) {
                listeners.get(i).onNewMessages(Collections.singletonList(msg));
            }
        }
    }

    void tips(TIMGroupTipsElem elem) {
        if (userConfig.groupEventListener != null) {
            userConfig.groupEventListener.onGroupTipsEvent(elem);
        }
    }
}
