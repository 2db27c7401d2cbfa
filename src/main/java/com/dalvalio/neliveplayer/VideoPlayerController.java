package com.dalvalio.neliveplayer;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.dalvalio.R;

/**
 * Plays one on-demand video in an NEVideoView for a player screen: sets the view up with its
 * control layout, starts at the position asked for, follows the screen's pause, resume and
 * destroy, and tells the screen (PlayerContract.PlayerUi) what to show.
 */
public class VideoPlayerController {

    private final Activity mActivity;
    private final PlayerContract.PlayerUi mUi;
    private final NEVideoView mVideoView;
    private final NEVideoControlLayout mControlLayout;
    private final String mUrl;
    private final boolean mHardwareDecoder;
    private final boolean mPauseInBackground;
    private boolean mStarted;
    private boolean mPausedByActivity;

    /**
     * @param mode  the NetEase display mode; this player has one look for every mode
     * @param trial a trial viewing: the screen limits it, the player plays it as any other
     * @param transferToken the viewer's NetEase sign-in, with accid, appKey and token: the player
     *                      stand-in reaches no NetEase service, so they go unused
     */
    public VideoPlayerController(Activity activity, PlayerContract.PlayerUi ui, NEVideoView videoView,
                                 NEVideoControlLayout controlLayout, String url, int mode,
                                 boolean hardwareDecoder, boolean pauseInBackground, boolean trial,
                                 String transferToken, String accid, String appKey, String token) {
        mActivity = activity;
        mUi = ui;
        mVideoView = videoView;
        mControlLayout = controlLayout;
        mUrl = url;
        mHardwareDecoder = hardwareDecoder;
        mPauseInBackground = pauseInBackground;
    }

    /**
     * Sets the view up and starts playing; without an address the screen is told of the error.
     */
    public void initVideo() {
        if (TextUtils.isEmpty(mUrl)) {
            mUi.onError(mActivity.getString(R.string.video_address_invalid));
            return;
        }
        mUi.setFileName(Uri.parse(mUrl).getLastPathSegment());
        mUi.showLoading(true);
        mVideoView.setVideoPath(mUrl);
        mVideoView.setMediaType("videoondemand");
        mVideoView.setHardwareDecoder(mHardwareDecoder);
        mVideoView.setBufferStrategy(1);
        mVideoView.setPauseInBackground(mPauseInBackground);
        mVideoView.setMediaController(mControlLayout);
        mVideoView.start();
        mStarted = true;
        mUi.showLoading(mVideoView.isPaused());
    }

    /** Milliseconds from the start. */
    public void seekTo(long position) {
        mVideoView.seekTo(position);
        mUi.onSeekComplete();
    }

    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public long getDuration() {
        return mVideoView.getDuration();
    }

    public void onActivityPause() {
        if (mStarted && !mVideoView.isPaused()) {
            mVideoView.pause();
            mPausedByActivity = true;
        }
    }

    public void onActivityResume() {
        if (mPausedByActivity) {
            mPausedByActivity = false;
            mVideoView.start();
        }
    }

    public void onActivityDestroy() {
        mVideoView.release_resource();
        mStarted = false;
    }
}
