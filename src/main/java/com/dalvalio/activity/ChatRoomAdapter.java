package com.dalvalio.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a live room's chat, oldest first: who sent each one and what it says. The rows
 * are a copy of the room's conversation, taken again on each refresh; they are made with the
 * list's own context.
 */
public class ChatRoomAdapter extends BaseAdapter {
    private final String mRoomId;
    private final ListView mListView;
    private List<EMMessage> mMessages = new ArrayList<>();

    public ChatRoomAdapter(Context context, String roomId, ListView listView) {
        mRoomId = roomId;
        mListView = listView;
        load();
    }

    private void load() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mRoomId,
                EMConversation.EMConversationType.ChatRoom, true);
        mMessages = new ArrayList<>(conversation.getAllMessages());
    }

    /** Takes the conversation's messages again. */
    public void refresh() {
        load();
        notifyDataSetChanged();
    }

    /** Refreshes after older messages were loaded and keeps the row that was first in view. */
    public void refreshSeekTo(int position) {
        refresh();
        mListView.setSelection(position);
    }

    /** Refreshes and shows the newest message. */
    public void refreshSelectLast() {
        refresh();
        mListView.setSelection(getCount() - 1);
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mListView.getContext()).inflate(R.layout.item_chat_room, parent, false);
        }
        EMMessage message = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(message.getFrom());
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(((EMTextMessageBody) message.getBody()).getMessage());
        return convertView;
    }
}
