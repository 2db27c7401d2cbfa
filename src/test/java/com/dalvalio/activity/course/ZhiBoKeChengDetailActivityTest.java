/*
 * Drives the live-course detail screen against canned API replies and checks what each click sends
 * or starts. Opening it with id 601 requests Zhibo/classDetailV1, and every test first logs in
 * through the @Before method, because the requests carry the user id 10001. Two tests change the
 * detail reply with answerWith before opening, which moves the bottom button from buying to
 * entering as audience or to starting the live. The other-lives test follows the started Intent
 * into ZhiboListActivity and from there back to a second detail.
 */
package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.AllReviewActivity;
import com.dalvalio.activity.ZhiboListActivity;

import org.junit.Before;
import org.junit.Test;

public class ZhiBoKeChengDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As the live course list opens it. */
    private ZhiBoKeChengDetailActivity open() {
        return open(ZhiBoKeChengDetailActivity.class, "id", "601");
    }

    @Test
    public void liveDetailIsShownAndBuyingWithBeansNeedsBalance() {
        ZhiBoKeChengDetailActivity detail = open();
        // The detail request carries the course id from the Intent and the logged-in user's id.
        assertEquals("601", api.last("Zhibo/classDetailV1").form.get("id"));
        assertEquals("10001", api.last("Zhibo/classDetailV1").form.get("uid"));
        assertEquals("直播：高效会议", text(detail, R.id.tv_name));
        assertEquals("名额（限50人，已报名12人）", text(detail, R.id.tv_minge));
        // With canBuy at 0 in the canned reply, the buy button shows and the live-status button
        // stays hidden; the last two tests flip this.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_buy).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bt_zbstatus).getVisibility());

        detail.findViewById(R.id.bt_buy).performClick();
        // The bean payment runs in the background, so its request and the low-balance tip only
        // appear once pending tasks finish.
        finishTasks();
        assertEquals("601", api.last("Beans/payByBeans").form.get("kid"));
        assertEquals("余额不足，请先充值", tips());

        detail.findViewById(R.id.iv_other).performClick();
        // Favouriting sits in the popup opened from iv_other; type 1 is what this screen sends
        // with the course id as kid.
        clickInPopup(R.id.fav);
        finishTasks();
        assertEquals("1", api.last("Kecheng/favCourse").form.get("type"));
        assertEquals("601", api.last("Kecheng/favCourse").form.get("kid"));
    }

    @Test
    public void moreReviewsListsThisCoursesReviews() {
        ZhiBoKeChengDetailActivity detail = open();
        ListView reviews = detail.findViewById(R.id.lv_review);
        // Builds the adapter's last row and clicks it, because that row, not a regular review, is
        // the one that opens every review of the course under the extra tid.
        reviews.getAdapter().getView(reviews.getAdapter().getCount() - 1, null, reviews).performClick();
        Intent all = next(detail);
        assertEquals(AllReviewActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("601", all.getStringExtra("tid"));
    }

    @Test
    public void lecturersOtherLivesOpenTheirDetail() {
        ZhiBoKeChengDetailActivity detail = open();
        detail.findViewById(R.id.rl_other).performClick();
        Intent others = next(detail);
        assertEquals(ZhiboListActivity.class.getName(), others.getComponent().getClassName());

        ZhiboListActivity list = open(ZhiboListActivity.class, others);
        assertEquals("2", api.last("So/soClass").form.get("type"));
        assertEquals("0", api.last("So/soClass").form.get("zbstatus"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        // Position 1 is the second of the two listed lives, whose id 602 is handed to a new detail
        // screen.
        lv.performItemClick(null, 1, 1);
        Intent live = next(list);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("602", live.getStringExtra("id"));
    }

    @Test
    public void boughtLiveIsEnteredAsAudience() throws Exception {
        // Changes canBuy from 0 to 1 in the detail reply, so the course counts as bought and the
        // status button offers to enter the live.
        answerWith("Zhibo/classDetailV1", "\"canBuy\":0", "\"canBuy\":1");
        ZhiBoKeChengDetailActivity detail = open();
        assertEquals("进入直播", text(detail, R.id.bt_zbstatus));
        detail.findViewById(R.id.bt_zbstatus).performClick();

        Intent room = next(detail);
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room is opened as audience, with a room id and stream URL that both end in the
        // course id 601.
        assertTrue(room.getBooleanExtra(LiveRoomActivity.IS_AUDIENCE, false));
        assertEquals("esdedu601", room.getStringExtra("roomId"));
        assertEquals("rtmp://live.learning.example/live/601", room.getStringExtra("extra_url"));
    }

    @Test
    public void theLecturerStartsHisLiveFromTheDetail() throws Exception {
        // Puts ${uid} where the lecturer id 301 was, so that, as the asserts below expect, the
        // viewer counts as the course's lecturer.
        answerWith("Zhibo/classDetailV1", "\"other\":{\"id\":\"301\"", "\"other\":{\"id\":\"${uid}\"");
        ZhiBoKeChengDetailActivity detail = open();
        assertEquals("开始直播", text(detail, R.id.bt_zbstatus));
        detail.findViewById(R.id.bt_zbstatus).performClick();

        Intent ready = next(detail);
        assertEquals(LiveReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals("601", ready.getStringExtra("id"));
        assertEquals("esdedu601", ready.getStringExtra("roomId"));
    }
}
