/*
 * Runs a live session either as broadcaster or as audience, decided by the "is_audience" extra
 * that startLive or startAudience sets. The role decides which fragment fills the main area and
 * how the chat group, keyed by roomId, is entered: the host creates or joins it, the audience
 * joins it. The chat panel appears only when both chatRoomSuscces and isLiveStart are true, and
 * whichever becomes true second calls setChatLayoutVisibility. On destroy the audience leaves the
 * group, and the host deletes it only while the stream still counts as started. The host reports
 * the end of the stream through Api.startLive when leaving via the back confirmation.
 */
package com.dalvalio.activity.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.fragment.course.AudienceFragment;
import com.dalvalio.fragment.course.CaptureFragment;
import com.dalvalio.fragment.course.ChatRoomMsgFragment;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.neliveplayer.PublishParam;
import com.dalvalio.neliveplayer.util.ScreenUtil;
import com.dalvalio.neliveplayer.util.VcloudFileUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;

public class LiveRoomActivity extends BaseActivity {

    /**
     * Intent key for the role; initView defaults it to true, so an intent without it opens the
     * audience view.
     */
    public static final String IS_AUDIENCE = "is_audience";

    private boolean isAudience = true;

    /**
     * Set by onStartLivingFinished and cleared by onLiveDisconnect; it gates showing the chat, the
     * back-press confirmation and deleting the group.
     */
    private boolean isLiveStart;

    private CaptureFragment captureFragment;
    private AudienceFragment audienceFragment;

    private String roomId;

    private float screenHeight;

    /**
     * Becomes true only when creating or joining the chat group succeeds.
     */
    private boolean chatRoomSuscces = false;

    private ViewGroup rootView;

    private FrameLayout chatLayout;

    private LinearLayout ll_live_finish;

    private TextView tv_finish_operate;

    private TextView tv_finish_tip;

    private Button btn_finish_back;

    /**
     * Shared by all instances and created lazily on the main looper; posts use the activity as
     * token so that onDestroy can remove only this activity's callbacks.
     */
    private static Handler handler;

    // 当前直播间聊天室
    private ChatRoomMsgFragment chatRoomMsgFragment;

    private String mUid;
    private String courseId ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_room);
        initView();
        initData();
    }

    private void initView() {
        // Needs a logged-in user; this id is sent when the host reports the end of the stream.
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;

        VcloudFileUtils.getInstance(getApplicationContext()).init();
        isAudience = getIntent().getBooleanExtra(IS_AUDIENCE, true);
        courseId = getIntent().getStringExtra("cId");
        roomId = getIntent().getStringExtra("roomId");

        // Keeps the display on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        screenHeight = ScreenUtil.getDisplayHeight();


        // Also starts the group create or join, so roomId must already be read.
        loadFragment(isAudience);

        rootView = (ViewGroup) findViewById(R.id.layout_live_root);
        chatLayout = findViewById(R.id.layout_chat_room);

        initFinishLiveLayout();
        if(isAudience){
            // The audience counts as started at once, so the chat shows as soon as its join
            // succeeds.
            onStartLivingFinished();
        }

    }

    /**
     * The host creates an AVChatRoom group named after roomId. On error 10021 or 10025 it joins
     * that group instead; any other error is logged and shown as a message. On success the chat
     * appears at once if the stream has already started, otherwise when onStartLivingFinished runs.
     */
    private void createJoinGroup() {
        final TIMGroupManager.CreateGroupParam param
                = new TIMGroupManager.CreateGroupParam("AVChatRoom", "课程聊天室");
        // Using roomId as the group id lets audience joins by roomId land in the same group.
        param.setGroupId(roomId);
        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
            @Override
            public void onError(int i, String s) {
                if (i == 10021 || i == 10025) {
                    TIMGroupManager.getInstance().applyJoinGroup(roomId, "加入聊天室", new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "onError: "+code+desc);
                            showToast(getString(R.string.chat_room_initialization_exception));
                        }

                        @Override
                        public void onSuccess() {
                            chatRoomSuscces = true;
                            if (isLiveStart) {
                                setChatLayoutVisibility();
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "onError: "+i+s);
                    showToast(getString(R.string.chat_room_initialization_exception));
                }
            }

            @Override
            public void onSuccess(String s) {
                chatRoomSuscces = true;
                if (isLiveStart) {
                    setChatLayoutVisibility();
                }
            }
        });
    }
    /**
     * Audience path: on success it shows the chat without checking isLiveStart, because initView
     * already marked the audience as started.
     */
    private void applyJoinGroup() {
            TIMGroupManager.getInstance().applyJoinGroup(roomId, "加入聊天室", new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Log.e(TAG, "onError: "+code+desc);
                    showToast(getString(R.string.chat_room_initialization_exception));
                }

                @Override
                public void onSuccess() {
                    chatRoomSuscces = true;
                    setChatLayoutVisibility();

                }
            });
    }


    /**
     * Host-only cleanup; a failure is only logged.
     */
    private void delGroup() {
        TIMGroupManager.getInstance().deleteGroup(roomId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "onError: "+i+s);
            }

            @Override
            public void onSuccess() {

            }
        });
    }
    /**
     * Audience-only cleanup; a failure is only logged.
     */
    private void exitGroup() {
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "onError: "+i+s);
            }

            @Override
            public void onSuccess() {

            }
        });
    }
    /**
     * Marks the stream as started and shows the chat if the group is already ready; otherwise the
     * group callback shows it later.
     */
    public void onStartLivingFinished() {
        isLiveStart = true;
        setChatLayoutVisibility();
    }

    /**
     * Returns early until the group is ready. If the chat fragment is not yet findable, it retries
     * every 50 ms on the shared handler until the fragment appears, then calls init with the room
     * id and role.
     */
    public void setChatLayoutVisibility() {
        if(!chatRoomSuscces){
          return;
        }
        chatLayout.setVisibility(View.VISIBLE);
        chatRoomMsgFragment = (ChatRoomMsgFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_fragment);

        if (chatRoomMsgFragment != null) {
            // 设置聊天室初始化
            chatRoomMsgFragment.init(roomId, isAudience);
        } else {
            // Token "this" lets removeCallbacksAndMessages in onDestroy stop this retry loop.
            getHandler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    setChatLayoutVisibility();
                }
            }, this, SystemClock.uptimeMillis() + 50);
        }

    }

    public void onLiveDisconnect() {
        // After this, the host's back press no longer asks for confirmation and onDestroy no
        // longer deletes the group.
        isLiveStart = false;
    }

    private void initFinishLiveLayout() {
        //直播间画面停止界面
        ll_live_finish = (LinearLayout) findViewById(R.id.ll_live_finish);
        tv_finish_operate = (TextView) findViewById(R.id.tv_operate_name);
        tv_finish_tip = (TextView) findViewById(R.id.tv_finish_tip);
        btn_finish_back = (Button) findViewById(R.id.btn_finish_back);
        btn_finish_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomActivity.this.finish();
            }
        });
        // An empty click listener makes the overlay clickable, so taps on it do not reach the
        // views underneath.
        ll_live_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * replace keeps only one role fragment in the main area; the group create or join starts in
     * the same step.
     */
    private void loadFragment(boolean isAudience) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (isAudience) {
            applyJoinGroup();
            audienceFragment = new AudienceFragment();
            fragmentTransaction.replace(R.id.layout_main_content, audienceFragment);
        } else {
            createJoinGroup();
            captureFragment = new CaptureFragment();
            fragmentTransaction.replace(R.id.layout_main_content, captureFragment);
        }

        fragmentTransaction.commit();
    }

    private void initData() {
    }

    /**
     * Host entry point: is_audience is false, and the course id, room id and publish settings ride
     * along as extras.
     */
    public static void startLive(String cId,String mUid, Context context,String roomId,PublishParam param) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("cId", cId);
        intent.putExtra("mUid", mUid);
        intent.putExtra("is_audience", false);
        intent.putExtra("roomId", roomId);
        intent.putExtra("extra_params", param);
        context.startActivity(intent);
    }

    /**
     * Audience entry point: no course id is sent, which is fine because only the host path uses
     * courseId.
     */
    public static void startAudience(Context context,String roomId, String url,boolean isSoftDecode) {
        Intent intent = new Intent();
        intent.setClass(context, LiveRoomActivity.class);
        intent.putExtra(IS_AUDIENCE, true);
        intent.putExtra("roomId", roomId);
        intent.putExtra("is_live", true);
        intent.putExtra("is_soft_decode", isSoftDecode);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    /**
     * Because the field is static, one handler is created per process and reused by later
     * instances.
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener positiveYesListener,
                                  DialogInterface.OnClickListener negativeNoListener) {

        AlertDialog.Builder  builder= new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, positiveYesListener);
        builder.setNegativeButton(R.string.cancel, negativeNoListener);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // The audience always gets a confirmation; the host only while the stream counts as
        // started, and otherwise leaves with a normal back press.
        if (isAudience || isLiveStart) {// 观众或者正在直播中按返回键
            showConfirmDialog(null,getString(R.string.ok_to_quit_the_live_stream),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            normalFinishLive();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            return;
        }
        super.onBackPressed();
    }

    /**
     * The host sends the course id with status "2" to Api.startLive before finishing; the audience
     * just finishes.
     */
    public void normalFinishLive() {
        if(!isAudience){
            Api.startLive(courseId,"2",mUid,this,this);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending chat-layout retries so they do not run after the activity is gone.
        getHandler().removeCallbacksAndMessages(this);

        // Only the host path creates captureFragment, so the audience skips this.
        if (captureFragment != null) {
            captureFragment.destroyController();
        }
        // The host deletes the group only while isLiveStart is still true; after a disconnect the
        // group is left in place.
        if(isAudience){
            exitGroup();
        }else if(isLiveStart){
            delGroup();
        }
        DialogMaker.dismissProgressDialog();
    }

}
