/*
 * Shows one conversation and sends text into it. onCreate parses the identify extra, builds the
 * adapter over mMessages, opens the TIM conversation, loads up to 20 stored messages, marks the
 * conversation read and registers mNewMessages with MessageEvent. onDestroy removes that observer
 * again. Both showMessage overloads append to mMessages, so stored and live messages share one
 * list in arrival order. sendText builds a message with one text element and routes the SDK
 * callback to onSendMessageSuccess or onSendMessageFail.
 */
package com.dalvalio.im.tencentim.util.controller;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.viewfeatures.ChatView;
import com.dalvalio.mode.CacheHandler;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

/**
 * Chat with one user. The "identify" extra is "id,name,photo" of that user and "type" the
 * conversation type. The messages the conversation keeps show first; a text sent, and a message of
 * this conversation that arrives while the screen is open (through MessageEvent), is added below
 * them. Only text is sent here.
 */
public class ChatActivity extends BaseActivity implements ChatView {

    private EditText editTextMessage;
    private RecyclerView rvMsg;
    /**
     * The adapter draws from this same list object, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private final List<TIMMessage> mMessages = new ArrayList<>();
    private BaseQuickAdapter<TIMMessage, BaseViewHolder> mAdapter;
    private TIMConversation mConversation;
    private String mName;
    /**
     * Runs for every new message the app receives. Only a message whose conversation matches this
     * one by type and peer is shown and marked read, so other chats stay unread.
     */
    private final Observer mNewMessages = (observable, data) -> {
        TIMMessage message = (TIMMessage) data;
        TIMConversation conversation = message.getConversation();
        if (conversation.getType() == mConversation.getType() && conversation.getPeer().equals(mConversation.getPeer())) {
            showMessage(message);
            new TIMConversationExt(mConversation).setReadMessage(message, null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // For "42,Ann," split drops the trailing empty part and gives ["42","Ann"], so the peer id
        // is 42 and the title is Ann. With just "42", the id also serves as the name.
        String[] identify = getIntent().getStringExtra("identify").split(",");
        mName = identify.length > 1 ? identify[1] : identify[0];
        setTitleBar1(mName);
        editTextMessage = findViewById(R.id.editTextMessage);
        rvMsg = findViewById(R.id.rv_msg);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<TIMMessage, BaseViewHolder>(R.layout.item_chatroom_text, mMessages) {
            @Override
            protected void convert(BaseViewHolder helper, TIMMessage item) {
                // Own messages show the nickname from the cached login info; all others show the
                // name taken from the extra.
                helper.setText(R.id.tv_nickname, item.isSelf()
                        ? CacheHandler.getInstance().getLoginInfo(mActivity).nickname : mName);
                // Only the first element is read, so a message whose first element is not text
                // shows empty content.
                helper.setText(R.id.tv_content, item.getElement(0) instanceof TIMTextElem
                        ? ((TIMTextElem) item.getElement(0)).getText() : "");
            }
        };
        rvMsg.setAdapter(mAdapter);
        findViewById(R.id.buttonSendMessage).setOnClickListener(v -> sendText());

        TIMConversationType type = (TIMConversationType) getIntent().getSerializableExtra("type");
        mConversation = TIMManager.getInstance().getConversation(type, identify[0]);
        // Asks for up to 20 stored messages. The list is reversed so that the oldest is on top,
        // matching the order in which showMessage appends.
        mConversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                Collections.reverse(messages);
                // The list overload does not scroll, unlike the single-message one.
                showMessage(messages);
            }
        });
        // A null message reports the whole conversation as read.
        new TIMConversationExt(mConversation).setReadMessage(null, null);
        // Registered only after mConversation is set, because the observer compares incoming
        // messages against it.
        MessageEvent.getInstance().addObserver(mNewMessages);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer stops the MessageEvent singleton from updating, and holding on to,
        // a destroyed screen.
        MessageEvent.getInstance().deleteObserver(mNewMessages);
    }

    @Override
    public void showMessage(TIMMessage message) {
        mMessages.add(message);
        mAdapter.notifyDataSetChanged();
        // Scrolls to the new last row, so a sent or arriving message is visible.
        rvMsg.scrollToPosition(mMessages.size() - 1);
    }

    @Override
    public void showMessage(List<TIMMessage> messages) {
        mMessages.addAll(messages);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Blank text is refused; the box is cleared once the message is sent.
     */
    @Override
    public void sendText() {
        String text = editTextMessage.getText().toString();
        // Whitespace-only text is refused, but text that passes this check is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            showToast(getString(R.string.chat_text_empty));
            return;
        }
        final TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        // The box keeps its text until the SDK reports success, so a failed send can be retried
        // without retyping.
        mConversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                onSendMessageFail(code, desc, msg);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                onSendMessageSuccess(message);
            }
        });
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        editTextMessage.setText("");
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        // The SDK's error description is appended to the localized failure prefix.
        showToast(getString(R.string.chat_send_failed) + desc);
    }

    @Override
    public void clearAllMessage() {
        mMessages.clear();
        mAdapter.notifyDataSetChanged();
    }

    // Pictures, files, voice, video, red envelopes, drafts and recalls are not offered here.

    @Override
    public void sendImage() {
    }

    @Override
    public void sendPhoto() {
    }

    @Override
    public void sendFile() {
    }

    @Override
    public void startSendVoice() {
    }

    @Override
    public void endSendVoice() {
    }

    @Override
    public void videoAction() {
    }

    @Override
    public void cancelSendVoice() {
    }

    @Override
    public void sendRedEnvelope() {
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
    }

    @Override
    public void sending() {
    }

    @Override
    public void sendVideo(String snapshot) {
    }
}
