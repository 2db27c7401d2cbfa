/*
 * Shows the live chat for one room's group conversation. The three callback interfaces turn
 * incoming events into MsgContent rows in one shared list, which the RecyclerView adapter
 * displays. Each row's type code picks its text colours: "0" for join notices, "1" for text from
 * others and "2" for the user's own sent text. init links the fragment to a room: it opens the
 * conversation, registers the message and group-event listeners and builds the end-of-stream
 * dialog. Every callback appends to the list and adapter built in initData, so initData must have
 * run before events arrive. onDestroy removes both listeners.
 */
package com.dalvalio.fragment.course;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.mode.CacheHandler;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMsgFragment extends BaseV4Fragment implements TIMMessageListener, TIMValueCallBack<TIMMessage>, TIMGroupEventListener{

    public static final String TAG = "ChatRoomMsg";

    private RecyclerView rvMsg;
    private EditText editTextMessage;
    private TextView buttonSendMessage;

    /**
     * Backing list handed to mAdapter. Rows are only appended, never removed, and each append is
     * followed by notifyDataSetChanged and a scroll to the last index.
     */
    private List<MsgContent> messages;
    private BaseQuickAdapter<MsgContent, BaseViewHolder> mAdapter;
    /**
     * Set in init; sendMessage dereferences it, so sending before init fails.
     */
    private TIMConversation mConversation;

    private String roomId;
    /**
     * Built in init, so the group-deleted check in onNewMessages needs init to have run.
     */
    private AlertDialog alertDialog;

    private TIMGroupManagerExt timGroupManagerExt;
    /**
     * Defaults to true until init overrides it. Only when it is true does a group-deleted system
     * element show the ended dialog.
     */
    private boolean isAudience = true;


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.chat_room_message_fragment,null);
    }

    @Override
    protected void initFindViewById(View view) {
        rvMsg = view.findViewById(R.id.rv_msg);
        editTextMessage = view.findViewById(R.id.editTextMessage);
        buttonSendMessage = view.findViewById(R.id.buttonSendMessage);
    }

    @Override
    public void initData() {
        // Empty input is ignored. The field is not cleared here but in onSuccess, so text stays in
        // the box when a send fails.
        buttonSendMessage.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(editTextMessage.getText())) {
                sendMessage(editTextMessage.getText().toString());
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        rvMsg.setLayoutManager(mLayoutManager);

        messages = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<MsgContent, BaseViewHolder>(R.layout.item_chatroom_text,messages) {
            @Override
            protected void convert(BaseViewHolder helper, MsgContent item) {
                TextView tv_nickname = helper.getView(R.id.tv_nickname);
                tv_nickname.setText(item.getSender());
                TextView tv_content = helper.getView(R.id.tv_content);
                tv_content.setText(item.getContent());
                // Codes outside "0", "1" and "2" leave the colours unchanged, so a recycled row
                // would keep its previous colours.
                switch (item.type){
                    case "0" :
                        tv_nickname.setTextColor(getResources().getColor(R.color.hint_text_color));
                        tv_content.setTextColor(getResources().getColor(R.color.hint_text_color));
                        break;
                    case "1" :
                        tv_nickname.setTextColor(getResources().getColor(R.color.blue));
                        tv_content.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case "2" :
                        tv_nickname.setTextColor(getResources().getColor(R.color.green_text));
                        tv_content.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            }
        };
        rvMsg.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        // Clears both registrations made in init, so the SDK stops calling into this fragment
        // after destruction.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().getUserConfig().setGroupEventListener(null);
        super.onDestroy();
    }

    /**
     * Binds the fragment to the room whose group id is id. isAudience decides whether deletion of
     * that group ends the screen.
     */
    public void init(String id,boolean isAudience) {

        roomId = id;
        this.isAudience = isAudience;
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        TIMManager.getInstance().getUserConfig().setGroupEventListener(this);
        timGroupManagerExt = TIMGroupManagerExt.getInstanceById(roomId);

        TIMManager.getInstance().addMessageListener(this);

        initTipDialog();
    }

    /**
     * Sends a single text element. A nonzero result from addElement means the element was not
     * attached, so nothing is sent. The outcome returns to this fragment's onError or onSuccess,
     * because the fragment itself is the callback.
     */
    private void sendMessage(String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        // 将elem添加到消息
        if (msg.addElement(elem) != 0) {
            return;
        }
        mConversation.sendMessage(msg, this);
    }

    private void initTipDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(getString(R.string.the_current_live_stream_has_ended));
        // Confirming closes the whole host activity, not just this fragment.
        builder.setPositiveButton(getString(R.string.i_know), (dialog, which) -> mActivity.finish());

        alertDialog = builder.create();
    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
        if (timGroupTipsElem.getGroupId().equals(roomId) && timGroupTipsElem.getTipsType() == TIMGroupTipsType.Join) {
            timGroupManagerExt.getGroupMembersInfo(roomId, timGroupTipsElem.getUserList(), new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                    for (int i = 0; i < timGroupMemberInfos.size(); i++) {
                        messages.add(new MsgContent("系统消息:", "欢迎"+timGroupMemberInfos.get(i).getUser()+"进入直播", "0"));
                        mAdapter.notifyDataSetChanged();
                        rvMsg.smoothScrollToPosition(messages.size() - 1);
                    }

                }
            });

        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Every text element of an incoming message in this room's group conversation becomes a
        // row.
        for (int i = 0; i < list.size(); i++) {
            TIMMessage timMessage = list.get(i);
            for (int j = 0; j < timMessage.getElementCount(); j++) {
                //获取会话消息中的某个消息
                TIMElem elem = timMessage.getElement(j);
                //获取消息的类型
                TIMElemType type = elem.getType();
                // Matches a system element reporting that a group was deleted, and only when it is
                // this room's group and the user is in the audience. It then shows the dialog
                // whose button finishes the activity.
                if (type == TIMElemType.GroupSystem && ((TIMGroupSystemElem) elem).getSubtype() == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE && isAudience
                        && roomId != null && roomId.equals(((TIMGroupSystemElem) elem).getGroupId())) {
                    alertDialog.show();
                }
                //文本消息
                if (type == TIMElemType.Text && timMessage.getConversation() != null
                        && timMessage.getConversation().getType() == TIMConversationType.Group
                        && TextUtils.equals(timMessage.getConversation().getPeer(), roomId)) {
                    TIMTextElem text = (TIMTextElem) elem;

                    // Uses the sender's profile nickname when a profile is present; otherwise it
                    // falls back to the user id from the group member profile.
                    String senderNikname = null;
                    TIMUserProfile senderProfile = timMessage.getSenderProfile();
                    if (senderProfile != null) {
                        senderNikname = senderProfile.getNickName();
                    } else {
                        senderNikname = timMessage.getSenderGroupMemberProfile().getUser();
                    }
                    messages.add(new MsgContent(senderNikname, text.getText(), "1"));
                    mAdapter.notifyDataSetChanged();
                    rvMsg.smoothScrollToPosition(messages.size() - 1);

                }
            }

        }

        // Returns true for every batch, whether or not any row was added.
        return true;
    }

    @Override
    public void onError(int i, String s) {
        // A failed send is only logged; the input keeps its text so it can be retried.
        Log.d(TAG,"send message failed. code: " + i + " errmsg: " + s);
    }

    @Override
    public void onSuccess(TIMMessage msg) {
        // The input is cleared only once the SDK confirms delivery. Each text element of the sent
        // message then becomes a type "2" row.
        editTextMessage.setText("");
        for (int i = 0; i < msg.getElementCount(); i++) {
            //获取会话消息中的某个消息
            TIMElem elem = msg.getElement(i);
            //获取消息的类型
            TIMElemType type = elem.getType();
            if(type == TIMElemType.Text){
                TIMTextElem text = (TIMTextElem) elem;
                // The sender name comes from the cached login info rather than from the message.
                String senderNikname  = CacheHandler.getInstance().getLoginInfo(mActivity).nickname;
                messages.add(new MsgContent(senderNikname,text.getText(),"2"));
                mAdapter.notifyDataSetChanged();
                rvMsg.smoothScrollToPosition(messages.size() - 1);
            }

        }
    }

    /**
     * One chat row: display name, text and the colour code described on the type field.
     */
    class  MsgContent{
        private String sender;
        private String content;
        private String type; // "0"系统消息， "1"其他人消息  ，"2" 自己发的消息

        public MsgContent(String sender, String content, String type) {
            this.sender = sender;
            this.content = content;
            this.type = type;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
