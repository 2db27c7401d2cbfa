package com.dalvalio.neliveplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseVideoActiviy;
import com.dalvalio.mode.DataLoader;

/**
 * Plays one video of a course outline on demand; touching the video shows the play/pause bar.
 * Each pause adds the course to the user's watch history with the video's length and position.
 */
public class VideoPlayerActivity extends BaseVideoActiviy {

    /**
     * Opens the player on url. A trial (isTiYan) is titled as such; the course and lecturer ids go
     * to the watch history, the eid is not needed.
     */
    public static void startActivity(String courseId, String lectureId, Context context, String url,
                                     boolean isTiYan, String eid) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("media_type", "videoondemand");
        intent.putExtra("decode_type", "hardware");
        intent.putExtra("videoPath", url);
        intent.putExtra("isTiYan", isTiYan);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lectureId", lectureId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setTitleBar(getIntent().getBooleanExtra("isTiYan", false) ? R.string.video_trial : R.string.video_course);
        initVideo();
    }

    @Override
    protected void onPause() {
        Api.recordingLong(getIntent().getStringExtra("courseId"), DataLoader.getInstance(this).getLoginInfo().userId,
                getIntent().getStringExtra("lectureId"), mVideoView.getDuration() + "",
                mVideoView.getCurrentPosition() + "", this, this);
        super.onPause();
    }
}
