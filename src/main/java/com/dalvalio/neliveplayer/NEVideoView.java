package com.dalvalio.neliveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.neliveplayer.NEMediaPlayer;

/**
 * The video surface: it plays the set path with an NEMediaPlayer. The buffering indicator shows
 * until playing starts; touching the video shows the media controller.
 */
public class NEVideoView extends SurfaceView {

    private NEMediaPlayer mMediaPlayer;
    private String mVideoPath;
    private NEMediaController mMediaController;
    private View mBufferingIndicator;
    /**
     * Player options as the screens set them ("livestream" or "videoondemand", hardware decoding,
     * buffer strategy 0 for live and 1 otherwise, pausing in the background); the player here
     * takes none of them.
     */
    private String mMediaType;
    private boolean mHardwareDecoder;
    private int mBufferStrategy;
    private boolean mPauseInBackground;
    /** Where to start, in milliseconds, when seeked before the player is made. */
    private long mSeekPosition;

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardware) {
        mHardwareDecoder = hardware;
    }

    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    /**
     * The controller is laid over the bottom of this view, in the same parent.
     */
    public void setMediaController(NEMediaController controller) {
        mMediaController = controller;
        controller.setMediaPlayer(this);
        if (getParent() instanceof ViewGroup && controller.getParent() == null) {
            ((ViewGroup) getParent()).addView(controller, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void start() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new NEMediaPlayer();
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.setDisplay(getHolder());
            mMediaPlayer.seekTo(mSeekPosition);
        }
        mMediaPlayer.start();
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(mMediaPlayer.isPlaying() ? View.GONE : View.VISIBLE);
        }
    }

    /** Milliseconds from the start. */
    public void seekTo(long position) {
        mSeekPosition = position;
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        return mMediaPlayer == null ? mSeekPosition : mMediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Started once and not playing now.
     */
    public boolean isPaused() {
        return mMediaPlayer != null && !mMediaPlayer.isPlaying();
    }

    public void release_resource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mMediaController != null) {
            mMediaController.show();
        }
        return true;
    }
}
