/*
 * Stand-in for com.tencent.imsdk.TIMManager (Tencent IM 3.x; the served 5.x SDK has another shape
 * and native code): an in-process chat server. Login and logout set who is using it;
 * conversations keep the messages sent to them and hand each one to the message listeners of the
 * other users (a one-to-one message to its receiver only, kept in the receiver's conversation as
 * unread). Answers come on the main thread after the call returns, as the SDK's do.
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

    /** A one-to-one conversation is the logged-in user's own; a group's is shared. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        String key = type == TIMConversationType.C2C ? owner + "/" + type + "/" + peer : type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** For TIMManagerExt: the logged-in user's one-to-one conversations that hold messages, the latest first. */
    public List<TIMConversation> conversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getType() == TIMConversationType.C2C && Objects.equals(conversation.owner, loginUser)
                    && conversation.last() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.last().seq, a.last().seq));
        return list;
    }

    /** No push service is reached while the app is offline. */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /** The listener receives what reaches the user logged in now. */
    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
        listenerUsers.add(loginUser);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listeners.remove(i);
            listenerUsers.remove(i);
        }
    }

    void post(Runnable answer) {
        handler.post(answer);
    }

    void deliver(TIMMessage msg) {
        TIMConversation to = msg.conversation;
        for (int i = 0; i < listeners.size(); i++) {
            String user = listenerUsers.get(i);
            if (!Objects.equals(user, msg.sender)
                    && (to.getType() != TIMConversationType.C2C || Objects.equals(user, to.getPeer()))) {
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
