/*
 * Lists the user's conversations and keeps them current. mConversations is the adapter's list:
 * onResume reloads it from the SDK, and mNewMessages moves the conversation of each new message to
 * the top. mNewMessages is registered with MessageEvent in onCreate and removed in onDestroy. Each
 * row looks up its name, last message and unread count from the SDK when it is bound, so every
 * refresh redraws them. refresh also shows the empty view when the list has no entries.
 */
package com.dalvalio.im.tencentim.util.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.im.tencentim.util.MessageEvent;
import com.dalvalio.im.tencentim.util.viewfeatures.ConversationView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The logged-in user's conversations: the other side, the last message and the unread count. A
 * new message moves its conversation to the top; a tap opens the chat.
 */
public class ConversationActivity extends BaseActivity implements ConversationView {

    private final List<TIMConversation> mConversations = new ArrayList<>();
    private BaseQuickAdapter<TIMConversation, BaseViewHolder> mAdapter;
    private View mEmpty;
    private final Observer mNewMessages = (observable, data) -> updateMessage((TIMMessage) data);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        setTitleBar(R.string.conversation_title);
        mEmpty = findViewById(R.id.tv_no_data);
        RecyclerView rv = findViewById(R.id.rv_conversation);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<TIMConversation, BaseViewHolder>(R.layout.item_conversation, mConversations) {
            @Override
            protected void convert(BaseViewHolder helper, TIMConversation item) {
                TIMConversationExt ext = new TIMConversationExt(item);
                // Looked up on each bind; a conversation with no messages shows a blank last line.
                List<TIMMessage> last = ext.getLastMsgs(1);
                helper.setText(R.id.tv_name, name(item));
                helper.setText(R.id.tv_last_msg, last.isEmpty() ? "" : summary(last.get(0)));
                long unread = ext.getUnreadMessageNum();
                helper.setText(R.id.tv_unread, String.valueOf(unread));
                // The unread badge is hidden when the count is zero.
                helper.setVisible(R.id.tv_unread, unread > 0);
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            TIMConversation conversation = mConversations.get(i);
            Intent intent = new Intent(mActivity, ChatActivity.class);
            // Passes "peer,name," which ChatActivity splits into the peer id and the title.
            intent.putExtra("identify", conversation.getPeer() + "," + name(conversation) + ",");
            intent.putExtra("type", conversation.getType());
            startActivity(intent);
        });
        rv.setAdapter(mAdapter);
        MessageEvent.getInstance().addObserver(mNewMessages);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a chat: its messages are read now.
        initView(TIMManagerExt.getInstance().getConversationList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEvent.getInstance().deleteObserver(mNewMessages);
    }

    /** The other side's nickname, from the newest message it sent, else its id. */
    private String name(TIMConversation conversation) {
        // Scans the 20 newest messages for one from the other side; if all are own messages or
        // lack a profile, the peer id is used instead.
        for (TIMMessage message : new TIMConversationExt(conversation).getLastMsgs(20)) {
            if (!message.isSelf() && message.getSenderProfile() != null) {
                return message.getSenderProfile().getNickName();
            }
        }
        return conversation.getPeer();
    }

    private String summary(TIMMessage message) {
        if (message.getElementCount() > 0 && message.getElement(0) instanceof TIMTextElem) {
            return ((TIMTextElem) message.getElement(0)).getText();
        }
        return getString(R.string.im_new_message);
    }

    @Override
    public void initView(List<TIMConversation> conversation) {
        mConversations.clear();
        mConversations.addAll(conversation);
        refresh();
    }

    @Override
    public void updateMessage(TIMMessage message) {
        TIMConversation conversation = message.getConversation();
        for (int i = 0; i < mConversations.size(); i++) {
            TIMConversation item = mConversations.get(i);
            // Compares by type and peer rather than by object identity. The old entry is removed
            // so that the conversation is not listed twice.
            if (item.getType() == conversation.getType() && item.getPeer().equals(conversation.getPeer())) {
                mConversations.remove(i);
                break;
            }
        }
        // New or not, the conversation goes to index 0. For example, with [A,B,C], a message in C
        // gives [C,A,B].
        mConversations.add(0, conversation);
        refresh();
    }

    @Override
    public void removeConversation(String identify) {
        for (int i = 0; i < mConversations.size(); i++) {
            // Matches on peer alone, ignoring type, and removes only the first match.
            if (mConversations.get(i).getPeer().equals(identify)) {
                mConversations.remove(i);
                break;
            }
        }
        refresh();
    }

    @Override
    public void refresh() {
        mEmpty.setVisibility(mConversations.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    // Friend requests and group notices are not listed here.

    @Override
    public void updateFriendshipMessage() {
    }

    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
    }
}
