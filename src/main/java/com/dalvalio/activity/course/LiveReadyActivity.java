/*
 * Prepares a host's live broadcast before the room opens. It fetches the stream's push and pull
 * addresses for a course id, lets the user switch audio and video on or off and pick a quality,
 * then opens LiveRoomActivity as the host with a PublishParam. The enter button gets its click
 * handler only after the detail request returns a JSON object, so a room cannot be started before
 * pushUrl is filled. Permission state lives in bPermission, which is refreshed on restart and by
 * the permission result callback. A broadcast receiver, registered in initView and unregistered in
 * onDestroy, enables or disables the enter button while an earlier stream is stopping.
 */
package com.dalvalio.activity.course;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.neliveplayer.DialogMaker;
import com.dalvalio.neliveplayer.PublishParam;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LiveReadyActivity extends BaseActivity {
    /**
     * Quality codes passed on as PublishParam.definition; the quality dialog maps its three
     * options to LD, SD and HD.
     */
    public static final String QUALITY_LD = "LD";
    public static final String QUALITY_SD = "SD";
    public static final String QUALITY_HD = "HD";

    @BindView(R.id.btn_enter_room)
    Button btnEnterRoom;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;

    @BindView(R.id.switch_audio)
    SwitchCompat switchAudio;
    @BindView(R.id.switch_video)
    SwitchCompat switchVideo;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.item_quality)
    RelativeLayout itemQuality;

    /**
     * Neither this flag nor faceBeauty is changed in this class, so every PublishParam built here
     * gets true for both.
     */
    private boolean useFilter = true;

    private boolean faceBeauty = true;

    /**
     * Quality picker, built on the first tap of itemQuality and reused on every later tap.
     */
    private Dialog sDialog;

    /**
     * stopLiveFinished turns false when MsgReceiver sees any operation other than 1, and
     * checkBtnState then will not re-enable the button; cancelEnterRoom is set when the user
     * cancels the progress dialog.
     */
    private boolean stopLiveFinished = true;
    private boolean cancelEnterRoom = false;

    /**
     * These mirror the two switches; createLiveRoom refuses to start unless at least one is true.
     */
    private boolean open_audio = true;
    private boolean open_video = true;
    private String mUid;
    private String quality = QUALITY_SD;

    /**
     * Course id sent with the detail request and handed to LiveRoomActivity; the default is kept
     * unless the intent carries a non-empty "id" extra.
     */
    private String mId= "159";
    /**
     * pushUrl starts empty and is filled by getLiveDetail; the three pull addresses are stored
     * from the same response.
     */
    String pushUrl="";
    String httpPullUrl;
    String hlsPullUrl;
    String rtmpPullUrl;

    private MsgReceiver msgReceiver;

    /**
     * Taken from the "roomId" extra and passed on unchanged to LiveRoomActivity, which uses it as
     * the chat group id.
     */
    private String roomId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ready);
        // Binding must come before initView and initData, because the detail callback and the
        // listeners set in initData use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveStreamingStopFinished");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(msgReceiver, filter);
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");


        // When anything is missing, checkPublishPermission also fires the system request, so the
        // prompt appears as soon as the screen opens.
        bPermission = checkPublishPermission();
        // Needs a logged-in user; the id goes with the detail request and with the room launch.
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            mId = getIntent().getStringExtra("id");
        }
        // Runs after mId and mUid are set, because both are request parameters.
        getLiveDetail();
    }

    private void getLiveDetail() {
        Api.zhiboClassDetail(mId, mUid, this, new TaskListener() {
            @Override
            public void taskStarted(TaskType type) {

            }

            @Override
            public void taskFinished(TaskType type, Object result) {
                // A null result leaves the enter button without a click listener.
                if(result==null) return;
                if (result instanceof Error) {
                    showTipsDialog(null,((Error) result).getMessage());
                } else if (result instanceof JSONObject) {
                    // The "data" object holds pushUrl plus v1, v2 and v3, which are kept as the
                    // HTTP, HLS and RTMP pull addresses; optString gives an empty string, not
                    // null, for a missing key.
                    JSONObject o =((JSONObject) result).optJSONObject("data");
                    pushUrl = o.optString("pushUrl");
                    httpPullUrl = o.optString("v1");
                    hlsPullUrl = o.optString("v2");
                    rtmpPullUrl = o.optString("v3");
                    // The listener is attached only here, so taps before a successful response do
                    // nothing.
                    btnEnterRoom.setOnClickListener(v-> createLiveRoom());
                }
            }

            @Override
            public void taskFinished(TaskType type, Object result, Object extra) {

            }

            @Override
            public void taskIsCanceled(TaskType type) {

            }

            @Override
            public void taskProgress(TaskType type, int writeBytes, int total) {

            }
        });
    }

    private void initData() {

        // Builds the dialog on the first tap only; every later tap shows the same instance.
        itemQuality.setOnClickListener(v->{
            if (sDialog == null) {
                initCleanDialog();
            }
            sDialog.show();
        });
        switchAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                open_audio = isChecked;
                checkBtnState();
            }
        });
        switchVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                open_video = isChecked;
                checkBtnState();
            }
        });
    }

    /**
     * Checks run in a fixed order: the audio/video rule first, then permissions. With both
     * switches off the user gets a toast and no permission prompt. Without permissions the
     * settings dialog opens and nothing starts; the user must tap again once the permissions are
     * granted. Otherwise a progress dialog is shown, the PublishParam is filled from the current
     * fields, the room activity is launched and the dialog is dismissed.
     */
    final void createLiveRoom() {
        if (!open_video && !open_audio) {
            showToast(getString(R.string.need_to_turn_on_at_least_one_of_the_audio_or_video));
            return;
        }

        if (!bPermission) {
            showToast(getString(R.string.please_allow_the_permissions));
            AskForPermission();
            return;
        }

        // Reset before every attempt so that a cancel from an earlier attempt does not block this
        // one.
        cancelEnterRoom = false;
        DialogMaker.showProgressDialog(this, null,
                getString(R.string.create_a_room), true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelEnterRoom = true;
                    }
                }).setCanceledOnTouchOutside(false);

        // Carries the push address and capture choices; startLive puts it in the intent as
        // "extra_params".
        PublishParam param = new PublishParam();
        param.pushUrl=pushUrl;
        param.definition = quality;
        param.openVideo = open_video;
        param.openAudio = open_audio;
        param.useFilter = useFilter;
        param.faceBeauty = faceBeauty;
        if (!cancelEnterRoom) {
            // mId travels as the room's course id "cId", which the room later uses to report the
            // end of the stream.
            LiveRoomActivity.startLive(mId, mUid, this, this.roomId,param);
        }
        DialogMaker.dismissProgressDialog();
    }

    /**
     * Sends the user to this app's system settings page; Cancel just closes the dialog. onRestart
     * checks again when the user comes back.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.permission_settings));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI points the details screen at this app rather than at a list
                // of apps.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Disables the button when both switches are off, and re-enables it only when no stop is in
     * progress. For example, with audio off, video on and stopLiveFinished false, nothing changes
     * and the button stays disabled as MsgReceiver left it.
     */
    private void checkBtnState() {
        if (!open_audio && !open_video) {
            btnEnterRoom.setEnabled(false);
        } else if (stopLiveFinished) {
            btnEnterRoom.setEnabled(true);
        }
    }

    /**
     * True once all four publish permissions are granted, or at once below API 23.
     */
    private boolean bPermission = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only checks again while the permissions are still missing, since each check that finds a
        // gap fires another system request.
        if (!bPermission) {
            bPermission = checkPublishPermission();
        }
    }

    /**
     * Builds a bottom sheet with three quality options and Cancel. Each option updates the label
     * and the quality field, then closes the sheet.
     */
    private void initCleanDialog() {
        View outerView = mActivity.getLayoutInflater().inflate(R.layout.live_ready_dialog_bottom, null);
        TextView btn_1 = (TextView) outerView.findViewById(R.id.btn_1);
        btn_1.setOnClickListener(v -> {
                tvQuality.setText(getString(R.string.affluent));
                quality = QUALITY_LD;
                sDialog.dismiss();
        });
        TextView btn_2 = (TextView) outerView.findViewById(R.id.btn_2);
        btn_2.setOnClickListener(v -> {
                tvQuality.setText(getString(R.string.sd));
                quality = QUALITY_SD;
                sDialog.dismiss();

        });
        TextView btn_3 = (TextView) outerView.findViewById(R.id.btn_3);
        btn_3.setOnClickListener(v -> {
            tvQuality.setText(getString(R.string.hd));
            quality = QUALITY_HD;
            sDialog.dismiss();

        });
        // 取消
        TextView btn_cancel = (TextView) outerView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> sDialog.dismiss());

        // The click lambdas above read sDialog only when tapped, so assigning it here, after they
        // are created, is enough.
        sDialog = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        sDialog.setContentView(outerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = sDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.picker_view_slide_anim);
        }

        // Setting y to the display height, with full width and wrap-content height, pushes the
        // sheet to the bottom edge.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed position and size to the dialog window.
        sDialog.onWindowAttributesChanged(wl);
    }

    /**
     * Reacts to "LiveStreamingStopFinished" broadcasts. An int extra of 1 means the stop finished;
     * any other value, including 0 when the extra is missing, marks a stop in progress and locks
     * the button.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int operation = intent.getIntExtra("LiveStreamingStopFinished", 0);
            //结束直播
            if (operation == 1) {
                stopLiveFinished = true;
                // Same rule as checkBtnState: the button is re-enabled only if audio or video is
                // on.
                if (open_video || open_audio) {
                    btnEnterRoom.setEnabled(true);
                }
                btnEnterRoom.setText(getString(R.string.ok));
            } else {
                stopLiveFinished = false;
                btnEnterRoom.setEnabled(false);
                btnEnterRoom.setText(getString(R.string.the_live_broadcast_is_stopped));
            }

         }
    }

    /**
     * On API 23 and up, collects each of storage write, camera, audio recording and phone state
     * that is not granted. If the list is empty it returns true; otherwise it asks for exactly
     * those permissions and returns false, and the answer arrives in onRequestPermissionsResult.
     * Below API 23 it returns true.
     */
    private boolean checkPublishPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() == 0) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[permissions.size()]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Request code that onRequestPermissionsResult matches to recognise answers to
     * checkPublishPermission.
     */
    private final int WRITE_PERMISSION_REQ_CODE = 100;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            // An empty result, such as an interrupted request, leaves bPermission unchanged.
            if (grantResults.length == 0) {
                return;
            }
            // A single denial keeps bPermission false. Only missing permissions were requested, so
            // all granted here means the full set is now held.
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            bPermission = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in initView.
        unregisterReceiver(msgReceiver);
    }
}
