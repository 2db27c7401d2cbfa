package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.neliveplayer.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DagangActivityTest extends AppTest {

    @Test
    public void outlineItemPlaysItsVideo() {
        login();
        // as the course detail opens it once the course is bought
        DagangActivity outline = open(DagangActivity.class, "icon", "", "eid", "e501", "id", "501", "lectureId", "301");
        assertEquals("501", api.last("Kecheng/getDaGang").form.get("id"));
        ListView chapters = outline.findViewById(R.id.lv_content);
        assertEquals(2, chapters.getAdapter().getCount());

        View chapter = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("第一章 管理概论", text(chapter, R.id.tv_name));
        ListView items = chapter.findViewById(R.id.lv_pics);
        items.performItemClick(null, 1, 1);
        Intent play = next(outline);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video.learning.example/501/1-2.mp4", play.getStringExtra("videoPath"));

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("课程视频", text(player, R.id.tv_title));
        assertFalse(player.mVideoView.isPaused());
        assertEquals(View.GONE, player.findViewById(R.id.buffering_prompt).getVisibility());
    }
}
