/*
 * Plays a course video inside the app and reports watch progress back to the server. A caller uses
 * the static launcher, which starts the screen only after a background network check. onCreate
 * either requests a playback token through Api, with the reply arriving in taskFinished, or builds
 * the player right away from the intent URL. Either path ends in initAudienceParam, so
 * mediaPlayController stays null until then. Each pause or completion uploads duration and
 * position. On completion, a course with a linked test can chain into an exam lookup, which also
 * returns through taskFinished.
 */
package com.dalvalio.activity.course;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalvalio.R;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.neliveplayer.DialogMaker;
import com.dalvalio.neliveplayer.NEVideoControlLayout;
import com.dalvalio.neliveplayer.NEVideoView;
import com.dalvalio.neliveplayer.PlayerContract;
import com.dalvalio.neliveplayer.VideoPlayerController;
import com.dalvalio.neliveplayer.util.VcloudFileUtils;
import com.dalvalio.neliveplayer.util.network.NetworkUtils;
import com.dalvalio.util.DateUtil;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.widget.danmakulib.danmaku.Danmaku;
import com.dalvalio.widget.danmakulib.danmaku.DanmakuManager;
import com.dalvalio.widget.danmakulib.utils.ScreenUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen implements the player's UI callbacks, so VideoPlayerController reports loading,
 * errors and completion back to this activity.
 */
public class InternalPlayActivity extends BaseActivity implements PlayerContract.PlayerUi {
    public static final String EXTRA_URL = "extra_url";


    View mBackView;
    TextView tv_title;

    View mLoadingView;

    RelativeLayout mPlayToolbar;

    NEVideoView mVideoView;

    VideoPlayerController mediaPlayController;

    NEVideoControlLayout controlLayout;

    private String mUrl;  //播放地址
    private String mUid; //用户id
    private String startTime;
    private String endTime;
    private String lecturerId;
    private String courseId;
    private String testWord;

    private JSONObject jbData;

    //弹幕
    private DanmakuManager dm;
    private int danmuTSize;

    //直播截播参数，毫秒
    private String nevId;
    /**
     * This is the position the server returned, read from the "duration" extra and later passed to
     * seekTo so playback resumes there instead of at zero.
     */
    private long curDuration = 0;


    /**
     * @param courseId    课程id
     * @param lectureId   讲师id
     * @param c
     * @param videoId     视频id
     * @param duration    服务器返回时间
     * @param isSelf
     * @param testWord
     */
    public static void startActivity(String courseId, String lectureId, Context c, String videoId, String duration, boolean isSelf, String testWord) {
        // The extras are keyed by plain strings that onCreate, initView and bindView read back.
        // The "eid" key carries the video id.
        Intent intent = new Intent();
        intent.setClass(c, InternalPlayActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("eid", videoId);
        intent.putExtra("duration", duration);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("testWord", testWord);
        DialogMaker.showProgressDialog(c, "加载中", false);

        // The network check runs off the main thread. Both outcomes are posted to the main looper
        // because starting an activity and showing a toast must happen on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler mHandler = new Handler(Looper.getMainLooper());
                if (NetworkUtils.isNetworkConnected(true)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            c.startActivity(intent);
                        }

                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(c, "当前无网络,请检查网络后开启", Toast.LENGTH_SHORT).show();
                        }

                    });
                }
                DialogMaker.dismissProgressDialog();
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_audience_activity);
        initView();
        // FLAG_SECURE makes Android block screenshots and screen recording of this window while
        // the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        nevId = getIntent().getStringExtra("eid");
        // The "duration" extra must hold a decimal string. Long.parseLong throws on null or
        // non-numeric text, so every caller has to supply it.
        curDuration = Long.parseLong(getIntent().getStringExtra("duration"));
        // With a video id, the player is built later in taskFinished once the token reply arrives.
        // Without one, it is built now from EXTRA_URL with empty credentials.
        if (!TextUtils.isEmpty(nevId)) {
            getVideoToken();
        } else {
            initAudienceParam("", "", "", "", "");
        }
        VcloudFileUtils.getInstance(getApplicationContext()).init();
    }

    private void getVideoToken() {
        Api.getVideoToken(nevId, this, this);
    }

    /**
     * mUid, lecturerId and courseId are read here because uploadRecordingHistory sends all three
     * with every progress report.
     */
    protected void initView() {
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        lecturerId = getIntent().getStringExtra("lectureId");
        courseId = getIntent().getStringExtra("courseId");
        testWord = getIntent().getStringExtra("testWord");
        bindView();
        clickView();
        mPlayToolbar.setVisibility(View.INVISIBLE);
    }

    private void bindView() {

        mVideoView = (NEVideoView) findViewById(R.id.video_view);
        mPlayToolbar = (RelativeLayout) findViewById(R.id.play_toolbar);
        mLoadingView = findViewById(R.id.buffering_prompt);
        mBackView = findViewById(R.id.player_exit);
        tv_title = (TextView) findViewById(R.id.file_name);

        controlLayout = new NEVideoControlLayout(this);
        // When the viewer is not the owner ("isSelf" false), the screen starts the scrolling
        // watermark and passes false to setProgressEnabled on the control layout.
        if (!getIntent().getBooleanExtra("isSelf", false)) {
            initDanMu();
            controlLayout.setProgressEnabled(false);
        }


    }

    /**
     * 初始化弹幕文件
     */
    private void initDanMu() {

        dm = DanmakuManager.getInstance();
        FrameLayout fl_contain = findViewById(R.id.fl_contain);
        fl_contain.setVisibility(View.VISIBLE);
        dm.init(InternalPlayActivity.this, fl_contain);
        dm.setMaxDanmakuSize(120);

        DanmakuManager.Config config = dm.getConfig();
        // Portrait mode gets an 8000 ms scroll and 40-unit lines. Landscape gets 12000 ms and
        // 60-unit lines, which scales the overlay to the wider screen.
        boolean verticalScreen = ScreenUtil.getScreenHeight() > ScreenUtil.getScreenWidth();//是否是竖屏，否则就是横屏
        config.setDurationScroll(verticalScreen ? 8000 : 12000);
        config.setMaxScrollLine(12);
        config.setLineHeight(ScreenUtil.autoSize(verticalScreen ? 40 : 60));
        danmuTSize = DensityUtils.dp2px(this, 16);
        // The first watermark appears one second after setup, and pollingRunnable then reschedules
        // itself.
        heartHandler.postDelayed(pollingRunnable, 1000);
    }

    private void sendDanMu() {
        Danmaku danmaku = new Danmaku();
        // The watermark shows the logged-in account's phone number from DataLoader, so every
        // capture of the screen carries that account.
        danmaku.text = "当前观看用户：" + DataLoader.getInstance(InternalPlayActivity.this).getLoginInfo().telphone;
        danmaku.size = danmuTSize;
        dm.send(danmaku);
    }

    /**
     * 轮询执行的方法
     */
    Handler heartHandler = new Handler();
    Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing pending callbacks first keeps exactly one pollingRunnable queued, even if
            // it was posted more than once.
            heartHandler.removeCallbacks(pollingRunnable);

            sendDanMu();

            // Math.random() * 10 + 5 lies in [5, 15), and the int cast gives 5 to 14 seconds. For
            // example, 0.73 gives 12.3, which becomes 12 and a 12000 ms delay.
            int delayMillis = (int) (Math.random() * 10 + 5);
            heartHandler.postDelayed(this, delayMillis * 1000);
        }
    };

    /**
     * Sends the user, lecturer, course, total length and current position as a JSON object. The
     * call is enqueued, so it never blocks the caller. Failures are dropped and replies are only
     * logged.
     */
    private void uploadRecordingHistory(String totalTime, String watchTime) {
        Map<String, String> params = new HashMap<>(16);
        params.put("lecturerId", lecturerId);
        params.put("kid", courseId);
        params.put("uid", mUid);
        params.put("totalTime", totalTime);
        params.put("watchTime", watchTime);

        Gson gson = new Gson();
        String json = gson.toJson(params);

//创建一个RequestBody(参数1：数据类型 参数2传递的json串)
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

//创建一个请求对象
        Request request = new Request.Builder()
                .post(requestBody)
                .url(DataLoader.getMethodUrl(TaskType.TASK_TYPE_video_recording_internal))
                .build();

//发送请求获取响应
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Log.d(TAG, "onResponse: " + s);
            }
        };
        call.enqueue(callback);
    }

    private void clickView() {

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternalPlayActivity.this.finish();

            }
        });


        // The toolbar follows the control layout: it is shown when the controls appear and made
        // invisible when they hide.
        controlLayout.setChangeVisibleListener(new NEVideoControlLayout.ChangeVisibleListener() {
            @Override
            public void onShown() {
                mPlayToolbar.setVisibility(View.VISIBLE);

                mPlayToolbar.requestLayout();
                mVideoView.invalidate();
                mPlayToolbar.postInvalidate();
            }

            @Override
            public void onHidden() {
                mPlayToolbar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * init audience param
     */
    private void initAudienceParam(String transferToken, String accid, String appKey, String token, String playUrl) {

        //get url
        mUrl = getIntent().getStringExtra(EXTRA_URL);

        // A non-empty playUrl from the token reply overrides EXTRA_URL. An empty one, as in the
        // no-video-id path, leaves the intent URL in place.
        if (!TextUtils.isEmpty(playUrl)) {
            mUrl = playUrl;
        }
        startTime = DateUtil.getDateTimeFromMillisecond(System.currentTimeMillis());
        boolean isTiyan = getIntent().getBooleanExtra("isTiYan", false);
        mediaPlayController = new VideoPlayerController(this, this, mVideoView,
                controlLayout, mUrl,
                0,
                false,
                false, isTiyan
                , transferToken, accid, appKey, token);
        //init player
        mediaPlayController.initVideo();
        // Seeking right after initVideo restarts playback at the server-supplied position from
        // onCreate.
        mediaPlayController.seekTo(curDuration);


    }

    @Override
    protected void onResume() {
        // The null checks matter because the player only exists after initAudienceParam. On the
        // token path, onResume and onPause can run before the reply arrives.
        if (mediaPlayController != null) {
            mediaPlayController.onActivityResume();
            startTime = DateUtil.getDateTimeFromMillisecond(System.currentTimeMillis());
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mediaPlayController != null) {
            mediaPlayController.onActivityPause();
            endTime = DateUtil.getDateTimeFromMillisecond(System.currentTimeMillis());
            // Every pause reports progress, so leaving the screen or backgrounding the app records
            // how far the user got.
            uploadRecordingHistory(mediaPlayController.getDuration() + "", mediaPlayController.getCurrentPosition() + "");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayController != null) {
            mediaPlayController.onActivityDestroy();
        }
        // Removing pollingRunnable stops the watermark loop, which would otherwise keep reposting
        // itself after the screen is gone.
        heartHandler.removeCallbacks(pollingRunnable);
        super.onDestroy();

    }


    @Override
    public boolean onCompletion() {
        mediaPlayController.onActivityPause();
        endTime = DateUtil.getDateTimeFromMillisecond(System.currentTimeMillis());
        uploadRecordingHistory(mediaPlayController.getDuration() + "", mediaPlayController.getCurrentPosition() + "");
        if (!getIntent().getBooleanExtra("isSelf", false)) {
            if (getIntent().getStringExtra("testWord") != null && !getIntent().getStringExtra("testWord").isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("此课程有相关联考试，是否马上去参加考试");
                builder.setCancelable(false);
                // The button labeled "确定" is registered as the negative button and starts goExam.
                // "取消" is the positive button and closes the screen.
                builder.setNegativeButton("确定", (di, i) -> {
                    //跳转到参与考试界面
                    goExam();

                });
                builder.setPositiveButton("取消", (di, i) -> InternalPlayActivity.this.finish());
                builder.show();
            }
        }


        return true;
    }

    private void goExam() {
        // Only the testWord argument is filled, so the arrange-list query is filtered by that
        // value alone. The result comes back as TASK_TYPE_ARRANGE_LIST in taskFinished.
        Api.getArrangeData("", "", "", "", "", "", "", testWord, "", "", mActivity, this);
    }

    @Override
    public boolean onError(String info) {
        try {
            // Player errors can arrive off the main thread, so the dialog is built inside
            // runOnUiThread. Its only button closes the screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(InternalPlayActivity.this);
                    alertBuilder.setTitle("提示");
                    alertBuilder.setMessage(info);
                    alertBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                    InternalPlayActivity.this.finish();
                                }
                            });
                    alertBuilder.setCancelable(false);
                    alertBuilder.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;

    }

    @Override
    public void setFileName(String name) {

    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {

            mLoadingView.setVisibility(View.GONE);

        }
    }

    @Override
    public void showAudioAnimate(boolean show) {

    }

    @Override
    public void onBufferingUpdate() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void taskFinished(TaskType mType, Object result) {
        super.taskFinished(mType, result);
        // Null results and Error objects are ignored for every task type, so a failed token
        // request leaves the player unbuilt.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            return;
        }
        switch (mType) {
            case TASK_TYPE_VOTE_GETTOKEN: {
                if (result instanceof JSONObject) {
                    JSONObject bean = (JSONObject) result;
                    try {
                        // If the reply has no "data" object, the method returns before
                        // initAudienceParam and nothing is played. Missing inner keys become empty
                        // strings through optString.
                        jbData = bean.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    //                transferToken, accid, appKey, token
                    initAudienceParam(jbData.optString("transferToken"), jbData.optString("accid"), jbData.optString("appKey"), jbData.optString("token"), jbData.optString("playUrl"));
                }
            }
            break;
            case TASK_TYPE_ARRANGE_LIST:
                KSArrangeListBean arrangeListBean = new Gson().fromJson("" + result, KSArrangeListBean.class);
                // Only the first arrangement's testId and paperId are used. The activity finishes
                // and then opens the exam detail screen in "wait" mode. An empty list shows a
                // toast and keeps the player open.
                if (arrangeListBean.getData().size() > 0) {
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "wait");
                    bundle.putString("testId", "" + arrangeListBean.getData().get(0).getTestId());
                    bundle.putString("paperId", "" + arrangeListBean.getData().get(0).getPaperId());
                    openActivity(KSUSArrangeDetailActivity.class, bundle);
                } else {
                    Toast.makeText(mActivity, "无匹配的考试", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }
}
