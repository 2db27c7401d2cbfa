package com.dalvalio.neliveplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvalio.R;
import com.dalvalio.base.BaseVideoActiviy;

/**
 * Plays one video of a course outline on demand; touching the video shows the play/pause bar.
 */
public class VideoPlayerActivity extends BaseVideoActiviy {

    /**
     * Opens the player on url. A trial (isTiYan) is titled as such; the course, lecture and eid
     * ids are not needed for playing.
     */
    public static void startActivity(String courseId, String lectureId, Context context, String url,
                                     boolean isTiYan, String eid) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("media_type", "videoondemand");
        intent.putExtra("decode_type", "hardware");
        intent.putExtra("videoPath", url);
        intent.putExtra("isTiYan", isTiYan);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setTitleBar(getIntent().getBooleanExtra("isTiYan", false) ? R.string.video_trial : R.string.video_course);
        initVideo();
    }
}
