package com.dalvalio.neliveplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvalio.R;

/**
 * The play/pause bar of an NEVideoView. It stays hidden until the video is touched; then it shows
 * over the bottom of the video and tells its OnShownListener.
 */
public class NEMediaController extends FrameLayout {

    public interface OnShownListener {
        void onShown();
    }

    private final TextView mPlayPause;
    private NEVideoView mPlayer;
    private OnShownListener mShownListener;

    /**
     * @param mode the caller's display mode; this bar has one look for every mode
     */
    public NEMediaController(Context context, int mode) {
        super(context);
        setBackgroundColor(0x80000000);
        mPlayPause = new TextView(context);
        mPlayPause.setTextColor(Color.WHITE);
        mPlayPause.setPadding(32, 24, 32, 24);
        mPlayPause.setOnClickListener(v -> {
            if (mPlayer.isPaused()) {
                mPlayer.start();
            } else {
                mPlayer.pause();
            }
            updatePlayPause();
        });
        addView(mPlayPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START));
        setVisibility(GONE);
    }

    void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
    }

    public void setOnShownListener(OnShownListener listener) {
        mShownListener = listener;
    }

    void show() {
        updatePlayPause();
        setVisibility(VISIBLE);
        if (mShownListener != null) {
            mShownListener.onShown();
        }
    }

    private void updatePlayPause() {
        mPlayPause.setText(mPlayer.isPaused() ? R.string.video_play : R.string.video_pause);
    }
}
