package com.dalvalio.fragment.course;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.course.LiveRoomActivity;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.neliveplayer.PublishParam;

/**
 * The host's side of the live room: it pushes with the PublishParam the room was opened with
 * ("extra_params"). Starting tells the room that the live has begun; destroyController stops it
 * and tells the ready screen that the stream has stopped.
 */
public class CaptureFragment extends BaseV4Fragment {

    private TextView tvState;
    private Button btnStart;
    private PublishParam mParam;
    private boolean mPublishing;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_capture, null);
    }

    @Override
    protected void initFindViewById(View view) {
        tvState = view.findViewById(R.id.tv_capture_state);
        btnStart = view.findViewById(R.id.btn_start_live);
    }

    @Override
    public void initData() {
        mParam = (PublishParam) mActivity.getIntent().getSerializableExtra("extra_params");
        tvState.setText(getString(R.string.capture_ready, mParam.definition));
        btnStart.setOnClickListener(v -> {
            mPublishing = true;
            btnStart.setVisibility(View.GONE);
            tvState.setText(getString(R.string.capture_living, mParam.definition));
            ((LiveRoomActivity) mActivity).onStartLivingFinished();
        });
    }

    public void destroyController() {
        if (mPublishing) {
            mPublishing = false;
            mActivity.sendBroadcast(new Intent("LiveStreamingStopFinished").putExtra("LiveStreamingStopFinished", 1));
        }
    }
}
