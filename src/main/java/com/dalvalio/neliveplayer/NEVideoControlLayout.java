package com.dalvalio.neliveplayer;

import android.content.Context;
import android.view.Gravity;
import android.widget.SeekBar;

/**
 * The control bar of the on-demand player: the play/pause bar of NEMediaController with a
 * progress bar to seek by. It shows when the video is touched and hides again after a few
 * seconds, telling its ChangeVisibleListener both times.
 */
public class NEVideoControlLayout extends NEMediaController {

    private static final int HIDE_AFTER_MS = 3000;

    public interface ChangeVisibleListener {
        void onShown();

        void onHidden();
    }

    private final SeekBar mProgress;
    private NEVideoView mVideoView;
    private ChangeVisibleListener mChangeVisibleListener;
    private final Runnable mHide = this::hide;

    public NEVideoControlLayout(Context context) {
        super(context, 0);
        mProgress = new SeekBar(context);
        mProgress.setMax(1000);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mVideoView != null && mVideoView.getDuration() > 0) {
                    mVideoView.seekTo(mVideoView.getDuration() * progress / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL);
        params.leftMargin = 160;
        addView(mProgress, params);
    }

    public void setChangeVisibleListener(ChangeVisibleListener listener) {
        mChangeVisibleListener = listener;
    }

    /**
     * false: the progress bar only shows where the video is, it can't be dragged.
     */
    public void setProgressEnabled(boolean enabled) {
        mProgress.setEnabled(enabled);
    }

    @Override
    void setMediaPlayer(NEVideoView player) {
        super.setMediaPlayer(player);
        mVideoView = player;
    }

    @Override
    void show() {
        super.show();
        long duration = mVideoView.getDuration();
        mProgress.setProgress(duration > 0 ? (int) (mVideoView.getCurrentPosition() * 1000 / duration) : 0);
        if (mChangeVisibleListener != null) {
            mChangeVisibleListener.onShown();
        }
        removeCallbacks(mHide);
        postDelayed(mHide, HIDE_AFTER_MS);
    }

    private void hide() {
        setVisibility(GONE);
        if (mChangeVisibleListener != null) {
            mChangeVisibleListener.onHidden();
        }
    }
}
