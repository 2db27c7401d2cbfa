/*
 * Runs a chat-room screen. onCreate binds the views, then loginIm signs in to the chat client,
 * retrying once, and enterChatRoom joins the room named by the "chatRoomId" extra. After a
 * successful join, on the UI thread, it sets the title, registers a room listener, prepares the
 * conversation and builds the message adapter. isMessageListInited guards every use of mAdapter
 * before that point. Sending posts a text message to the room, pull-to-refresh pages older
 * messages in from the local store, and onDestroy removes the listener and leaves the room.
 */
package com.dalvalio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.im.ChatHelper;
import com.dalvalio.neliveplayer.NEVideoView;
import com.dalvalio.util.KeyBoardUtils;
import com.dalvalio.util.LUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.RefreshLayout;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.List;

public class ZhiboActivity extends BaseActivity implements EMMessageListener {
    protected String chatRoomId;
    protected EMConversation conversation;
    /**
     * Page size both for topping up the conversation on entry and for each pull-to-refresh load.
     */
    protected int pagesize = 20;
    protected boolean isloading;
    private ChatRoomAdapter mAdapter;
    private boolean isMessageListInited;
    private EMChatRoomChangeListener chatRoomChangeListener;
    private NEVideoView mVideoView;
    private ListView mLvReview;
    /**
     * Cleared once a load returns fewer than pagesize messages; after that, a pull only shows a
     * toast.
     */
    protected boolean haveMoreData = true;
    private EditText mEtSend;
    /**
     * Counts login retries: the first error moves it from 0 to 1 and calls loginIm again, and a
     * second error finishes the activity.
     */
    private int loginTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo);
        initView();
        loginIm();
    }

    private void loginIm() {
        if (!ChatHelper.getInstance().isLoggedIn()) {
            EMClient.getInstance().login("", "", new EMCallBack() {

                @Override
                public void onSuccess() {
                    LUtils.e("IM", getString(R.string.log_in_to_the_chat_server_successfully));
                    // Joining the room only starts after login succeeds, or at once when the
                    // client is already logged in.
                    enterChatRoom();
                }

                @Override
                public void onError(int code, String message) {
                    if (loginTime == 0) {
                        loginTime++;
                        loginIm();
                        return;
                    }
                    LUtils.e("IM", getString(R.string.login_to_chat_server_failed));
                    finish();
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            });
        } else {
            enterChatRoom();
        }
    }

    /**
     * join chat room
     */
    private void enterChatRoom() {
        // get chat room id which passed from the previous activity
        chatRoomId = getIntent().getStringExtra("chatRoomId");
        // join the chat room
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The join result can arrive after the screen was closed or for another
                        // room id; both cases are dropped so a closing or unrelated screen is
                        // never updated.
                        if (ZhiboActivity.this.isFinishing()) {
                            return;
                        }
                        if (!chatRoomId.equals(value.getId())) {
                            return;
                        }
                        // The title falls back to the raw room id when no room details are
                        // available locally.
                        EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(chatRoomId);
                        if (room != null) {
                            setTitleBar1(room.getName());
                            LUtils.e("IM", "join room success : " + room.getName());
                        } else {
                            setTitleBar1(chatRoomId);
                        }
                        // Order matters: initMessageLv builds mAdapter and sets
                        // isMessageListInited, which sendMessage and the acknowledgement callbacks
                        // check first.
                        addChatRoomChangeListener();
                        onConversationInit();
                        initMessageLv();
                    }
                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                LUtils.e("IM", "join room failure : " + error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // A failed join closes the screen; chatRoomChangeListener stays null, so onDestroy
                // does not try to leave the room.
                finish();
            }
        });
    }

    private void initView() {
        mLvReview = (ListView) findViewById(R.id.lv_review);
        findViewById(R.id.bt_send).setOnClickListener(this);
        mEtSend = (EditText) findViewById(R.id.et_send);
        TextView titleView = (TextView) findViewById(R.id.zhibo_play_title).findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.live_course));
        View backView = findViewById(R.id.zhibo_play_title).findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRefreshLayout();
    }

    /*刷新布局*/
    protected void initRefreshLayout() {
        // Pulling down loads older history rather than newer data.
        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        // 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        // 设置下拉进度的主题颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 下拉时触发SwipeRefreshLayout的下拉动画，动画完毕之后就会回调这个方法
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The load runs after a 600 ms delay on a Handler created inside onRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 拿到下拉刷新数据 在UI主线程渲染数据
                        if (mLvReview.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                            List<EMMessage> messages;
                            try {
                                // Fetches up to pagesize messages older than the first one shown;
                                // any exception here, such as no adapter or conversation yet, just
                                // stops the spinner.
                                messages = conversation.loadMoreMsgFromDB(mAdapter.getItem(0).getMsgId(),
                                        pagesize);
                            } catch (Exception e1) {
                                refreshLayout.setRefreshing(false);
                                return;
                            }
                            if (messages.size() > 0) {
                                // Passes the index of the last newly loaded message, e.g. 19 when
                                // 20 arrive.
                                mAdapter.refreshSeekTo(messages.size() - 1);
                                // A short page means the store is exhausted: with pagesize 20, a
                                // page of 12 clears haveMoreData.
                                if (messages.size() != pagesize) {
                                    haveMoreData = false;
                                }
                            } else {
                                haveMoreData = false;
                            }

                            isloading = false;

                        } else {
                            TUtils.showShort(mActivity, getString(R.string.no_more_news));
                        }
                        // 加载完数据设置为不刷新状态，将下拉进度收起来
                        refreshLayout.setRefreshing(false);
                    }
                }, 600);
            }
        });
    }

    /*初始化消息列表*/
    protected void initMessageLv() {
        // The adapter is tied to chatRoomId and to this list view.
        mAdapter = new ChatRoomAdapter(DeviceConfig.context, chatRoomId, mLvReview);
        mLvReview.setAdapter(mAdapter);
        mLvReview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtils.hideKeyboard(ZhiboActivity.this);
                // Returning false lets the list still scroll after the keyboard is hidden.
                return false;
            }
        });
        isMessageListInited = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.bt_send) {
            // Content is trimmed, so whitespace-only input sends nothing.
            String content = mEtSend.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendMessage(content);
        }
    }

    protected void sendMessage(String content) {
        // The message is addressed to chatRoomId and marked as a chat-room message, not a
        // one-to-one chat.
        EMMessage message = EMMessage.createTxtSendMessage(content, chatRoomId);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Before the join completes there is no adapter, so the send happens without a list
        // refresh.
        if (isMessageListInited) {
            mAdapter.refreshSelectLast();
        }
    }

    protected void onConversationInit() {
        // Passing true creates the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager().getConversation(chatRoomId,
                EMConversation.EMConversationType.ChatRoom, true);
        conversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Tops the in-memory messages up to one page: with 5 loaded, 100 stored and pagesize 20,
        // it loads 15 older than the first one; with none loaded, msgId stays null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
        }
    }


    protected void addChatRoomChangeListener() {
        chatRoomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                // Only the destruction of this room closes the screen; other rooms are ignored.
                if (roomId.equals(chatRoomId)) {
                    finish();
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
                TUtils.showShort(mActivity, "member : " + participant + " join the room : " + roomId);
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                TUtils.showShort(mActivity, "member : " + participant + " leave the room : " + roomId + " room name : " + roomName);
            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {
                if (roomId.equals(chatRoomId)) {
                    String curUser = EMClient.getInstance().getCurrentUser();
                    // If the current user was kicked, the client leaves the room and the screen
                    // closes; kicks of others only show a toast.
                    if (curUser.equals(participant)) {
                        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
                        finish();
                    } else {
                        TUtils.showShort(mActivity, "member : " + participant + " was kicked from the room : " + roomId + " room name : " + roomName);
                    }
                }

            }

        };

        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is non-null only after a successful join, so leaving is attempted only when
        // the room was entered.
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> messages) {
        if (isMessageListInited) {
            mAdapter.refresh();
        }
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        if (isMessageListInited) {
            mAdapter.refresh();
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (isMessageListInited) {
            mAdapter.refresh();
        }
    }

}
