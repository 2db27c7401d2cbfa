/*
 * Follows a bought course from its outline to the video player and back into the watch history.
 * The outline opens with the same extras the course detail passes and requests the outline by
 * course id. Tapping an item inside a chapter's nested list starts the player with that item's
 * video path. Pausing the player then sends a watch record carrying the course, the logged-in user
 * and the lecturer.
 */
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
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class DagangActivityTest extends AppTest {

    @Test
    public void outlineItemPlaysItsVideo() {
        login();
        // as the course detail opens it once the course is bought
        DagangActivity outline = open(DagangActivity.class, "icon", "", "eid", "e501", "id", "501", "lectureId", "301");
        assertEquals("501", api.last("Kecheng/getDaGang").form.get("id"));
        ListView chapters = outline.findViewById(R.id.lv_content);
        assertEquals(2, chapters.getAdapter().getCount());

        // A null convertView makes the adapter inflate a fresh chapter row, whose nested list
        // holds that chapter's videos.
        View chapter = chapters.getAdapter().getView(0, null, chapters);
        assertEquals("第一章 管理概论", text(chapter, R.id.tv_name));
        ListView items = chapter.findViewById(R.id.lv_pics);
        // Position 1 is the second video of the first chapter, hence the path ending in 1-2.
        items.performItemClick(null, 1, 1);
        Intent play = next(outline);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://video.learning.example/501/1-2.mp4", play.getStringExtra("videoPath"));

        // The controller is kept, rather than only the activity, so the test can drive the pause
        // lifecycle step later.
        ActivityController<VideoPlayerActivity> playing = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
        VideoPlayerActivity player = playing.get();
        assertEquals("课程视频", text(player, R.id.tv_title));
        assertFalse(player.mVideoView.isPaused());
        assertEquals(View.GONE, player.findViewById(R.id.buffering_prompt).getVisibility());
        // Pausing is what sends the watch record; finishTasks lets that request complete before it
        // is read.
        playing.pause();
        finishTasks();
        // the course, the user and the lecturer go to the watch history
        Map<String, String> record = api.last("esd/other/insertWatchRecord").form;
        // The three ids are joined so one assertion checks them all: 501 from the id extra, 10001
        // the logged-in user, 301 from the lectureId extra.
        assertEquals("501 10001 301", record.get("kid") + " " + record.get("uid") + " " + record.get("lecturerId"));
    }
}
