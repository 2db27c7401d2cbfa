/*
 * Base activity that plays a video in an NEVideoView configured from the launching intent. A
 * subclass calls initVideo after setting a layout that holds the buffering_prompt and video_view
 * views, since both are looked up by id there. initVideo reads the media type, decode type and
 * path, applies them to the view, and starts playback. The lifecycle callbacks log each step;
 * onPause and onResume pause and restart playback only when pauseInBackgroud is set. onDestroy
 * releases the view's resources, so it relies on initVideo having run first.
 */
package com.dalvalio.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.neliveplayer.NEMediaController;
import com.dalvalio.neliveplayer.NEVideoView;
import com.netease.neliveplayer.NEMediaPlayer;

public class BaseVideoActiviy  extends BaseActivity {

    public static final String TAG = "NEVideoPlayerActivity";

    /**
     * Player log levels, listed from most to least verbose; initVideo passes only NELP_LOG_SILENT.
     */
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;

    /**
     * Stays true when the decode_type extra is neither "hardware" nor "software".
     */
    private boolean mHardware = true;
    private String mVideoPath;
    private String mMediaType;
    private String mDecodeType;
    private boolean pauseInBackgroud = false;

    // video view
    public NEVideoView mVideoView;
    private NEMediaController mMediaController;
    /**
     * Used here only to set the log level and read the version string; this instance is never
     * passed to mVideoView.
     */
    NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "on create");
        super.onCreate(savedInstanceState);
    }

    /**
     * The intent must carry the decode_type and media_type extras, because equals is called on
     * both values without a null check.
     */
    public void initVideo() {
        mMediaType = getIntent().getStringExtra("media_type");
        mDecodeType = getIntent().getStringExtra("decode_type");
        mVideoPath = getIntent().getStringExtra("videoPath");
        Log.d(TAG, "playType = " + mMediaType);
        Log.d(TAG, "decodeType = " + mDecodeType);
        Log.d(TAG, "videoPath = " + mVideoPath);

        Intent intent = getIntent();
        String intentAction = intent.getAction();

        // For an ACTION_VIEW intent, the intent's data string replaces the videoPath extra as the
        // source to play.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Intent.ACTION_VIEW)) {
                mVideoPath = intent.getDataString();
                Log.d(TAG, "videoPath = " + mVideoPath);
            }
        }

        // For example, "software" selects software decoding, while any other value such as "auto"
        // keeps the default hardware decoding.
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }

        mLoadingView = findViewById(R.id.buffering_prompt);
        mMediaController = new NEMediaController(BaseVideoActiviy.this, 1);
        mVideoView = (NEVideoView) findViewById(R.id.video_view);

        // A "livestream" media type gets buffer strategy 0; every other type, including on-demand
        // video, gets strategy 1.
        if(mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(0);
        } else {
            mVideoView.setBufferStrategy(1);
        }
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        // The controller, buffering indicator, media type, decoder and background behaviour are
        // all set before the path is given and start is called.
        mVideoView.setVideoPath(mVideoPath);
        /**
         * NELP_LOG_UNKNOWN   = 0
         * NELP_LOG_DEFAULT   = 1
         * NELP_LOG_VERBOSE   = 2
         * NELP_LOG_DEBUG     = 3
         * NELP_LOG_INFO      = 4
         * NELP_LOG_WARN      = 5
         * NELP_LOG_ERROR     = 6
         * NELP_LOG_FATAL     = 7
         * NELP_LOG_SILENT    = 8
         */
        mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
        mVideoView.requestFocus();
        mVideoView.start();

        Log.d(TAG, "Version = " + mMediaPlayer.getVersion());
        // Each time the controller is shown, the listener redraws the video view.
        mMediaController.setOnShownListener(mOnShowListener);
    }


    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        @Override
        public void onShown() {
            mVideoView.invalidate();
        }
    };

    @Override
    protected void onStop() {
        Log.d(TAG, "NEVideoPlayerActivity onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "NEVideoPlayerActivity onPause");
        // Pauses only when background pausing is enabled; otherwise the video keeps playing while
        // the activity is hidden.
        if (pauseInBackgroud) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "NEVideoPlayerActivity onDestroy");
        mVideoView.release_resource();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "NEVideoPlayerActivity onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "NEVideoPlayerActivity onResume");
        // Calls start again only when background pausing is enabled and the view does not report
        // itself as paused.
        if(pauseInBackgroud) {
            if (!mVideoView.isPaused()) {
                mVideoView.start();
            }
        }

        super.onResume();
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "NEVideoPlayerActivity onRestart");
        super.onRestart();
    }
}
