/*
 * Sets up and plays the live stream in the fragment's video view. initFindViewById finds the view
 * and attaches its buffering prompt, and initData then configures it from the hosting activity's
 * intent and starts playback. initData needs mVideoView, so it must run after initFindViewById.
 * onDestroyView releases the player.
 */
package com.dalvalio.fragment.course;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvalio.R;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.neliveplayer.NEVideoView;

/**
 * The audience's player in the live room: it plays the pull address the room was opened with
 * ("extra_url"), soft-decoded when "is_soft_decode" is set.
 */
public class AudienceFragment extends BaseV4Fragment {

    private NEVideoView mVideoView;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_audience, null);
    }

    @Override
    protected void initFindViewById(View view) {
        mVideoView = view.findViewById(R.id.video_view);
        mVideoView.setBufferingIndicator(view.findViewById(R.id.buffering_prompt));
    }

    @Override
    public void initData() {
        Intent intent = mActivity.getIntent();
        mVideoView.setMediaType("livestream");
        mVideoView.setBufferStrategy(0);
        // The extra is false when absent, so hardware decoding is the default, and only an
        // explicit true switches to software decoding.
        mVideoView.setHardwareDecoder(!intent.getBooleanExtra("is_soft_decode", false));
        mVideoView.setVideoPath(intent.getStringExtra("extra_url"));
        mVideoView.start();
    }

    @Override
    public void onDestroyView() {
        // Released before the parent's teardown, while mVideoView still refers to the player.
        mVideoView.release_resource();
        super.onDestroyView();
    }
}
