/*
 * Robolectric tests for KeChengDetailActivity, opened for course 501 by a logged-in user. After
 * the classDetail load, the screen shows the course, its reviews, and actions that depend on
 * fields of the detail. favid chooses between favouriting and unfavouriting, canBuy gates the
 * outline and courseware, utype picks lecturer or institution for the publisher row, and sort
 * turns on courseware review with a password. Each test changes one field with answerWith and then
 * opens a fresh activity, because the detail is read when the activity loads.
 */
package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.AllReviewActivity;
import com.dalvalio.activity.DagangActivity;
import com.dalvalio.activity.JubaoActivity;
import com.dalvalio.activity.KejianActivity;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.activity.TuiJianJiGouDetailActivity;
import com.dalvalio.activity.mine.RattingActivity;
import com.dalvalio.activity.mine.ReviewRattingActivity;
import com.dalvalio.activity.mine.wallet.ChargeActivity;
import com.dalvalio.im.tencentim.util.controller.ChatActivity;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.ReviewKCDialog;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class KeChengDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As a course list opens it. */
    private KeChengDetailActivity open(Intent intent) {
        // Adds id 501 to whatever intent it is given, so callers can put their own extras in
        // first.
        return open(KeChengDetailActivity.class, intent.putExtra("id", "501"));
    }

    private KeChengDetailActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), KeChengDetailActivity.class));
    }

    /**
     * Opens the more menu through iv_other, then clicks the item with the given id in the popup
     * that appears.
     */
    private static void clickInPopup(android.app.Activity a, int id) {
        a.findViewById(R.id.iv_other).performClick();
        clickInPopup(id);
    }

    @Test
    public void detailShowsTheCourseAndItsReviews() {
        KeChengDetailActivity detail = open();

        assertEquals("501", api.last("Kecheng/classDetail").form.get("id"));
        assertEquals("企业管理实务", text(detail, R.id.tv_name));
        assertEquals("授课讲师：王明", text(detail, R.id.tv_publish_jigou));
        assertEquals("48小时", text(detail, R.id.tv_youxiaoqi_num));
        // The scroll view is visible only once the detail has loaded.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollView).getVisibility());
        ListView reviews = detail.findViewById(R.id.lv_review);
        // Two reviews plus one trailing row; the trailing row at position 2 links to all reviews.
        assertEquals(2 + 1, reviews.getAdapter().getCount());

        // getView builds the trailing row outside a laid-out list, and clicking it opens
        // AllReviewActivity with the course id as tid.
        reviews.getAdapter().getView(2, null, reviews).performClick();
        Intent all = next(detail);
        assertEquals(AllReviewActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("501", all.getStringExtra("tid"));
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        KeChengDetailActivity detail = open();
        clickInPopup(detail, R.id.fav);
        finishTasks();
        // The favourite call leaves the review list at its three rows.
        assertEquals(2 + 1, ((ListView) detail.findViewById(R.id.lv_review)).getAdapter().getCount());
        // With favid 0 in the canned detail, the menu item sends type 1 along with kid and uid.
        assertEquals("1", api.last("Kecheng/favCourse").form.get("type"));
        assertEquals("501", api.last("Kecheng/favCourse").form.get("kid"));
        assertEquals("10001", api.last("Kecheng/favCourse").form.get("uid"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A favid other than 0 marks the course as already favourited, so the same menu item on a
        // freshly opened screen sends type 0.
        answerWith("Kecheng/classDetail", "\"favid\":\"0\"", "\"favid\":\"9\"");
        clickInPopup(open(), R.id.fav);
        finishTasks();
        assertEquals("0", api.last("Kecheng/favCourse").form.get("type"));
    }

    @Test
    public void buyingWithBeansWithoutBalanceOffersARecharge() {
        KeChengDetailActivity detail = open();
        detail.findViewById(R.id.bt_buy).performClick();
        // Paying with beans sends kid and uid; the canned response leads to a recharge alert.
        finishTasks();

        assertEquals("501", api.last("Beans/payByBeans").form.get("kid"));
        assertEquals("10001", api.last("Beans/payByBeans").form.get("uid"));
        AlertDialog recharge = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(recharge.isShowing());
        assertEquals("余额不足，请先充值", shadowOf(recharge).getMessage().toString());
        // idle lets the alert's positive click reach the activity, which then starts
        // ChargeActivity.
        recharge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ChargeActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void outlineAndCoursewareOpenOnlyOnceBought() throws Exception {
        KeChengDetailActivity detail = open();
        // With canBuy 0 the outline row shows a CustomDialog instead of starting anything.
        detail.findViewById(R.id.rl_dagang).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(next(detail));

        // With canBuy 1 the outline opens with the course id, the lecture id 301 and the eid, and
        // the courseware opens with the course id.
        answerWith("Kecheng/classDetail", "\"canBuy\":0", "\"canBuy\":1");
        detail = open();
        detail.findViewById(R.id.rl_dagang).performClick();
        Intent outline = next(detail);
        assertEquals(DagangActivity.class.getName(), outline.getComponent().getClassName());
        assertEquals("501", outline.getStringExtra("id"));
        assertEquals("301", outline.getStringExtra("lectureId"));
        assertEquals("e501", outline.getStringExtra("eid"));
        detail.findViewById(R.id.rl_kejian).performClick();
        Intent courseware = next(detail);
        assertEquals(KejianActivity.class.getName(), courseware.getComponent().getClassName());
        assertEquals("501", courseware.getStringExtra("id"));
    }

    @Test
    public void reportAndAskTheLecturer() {
        KeChengDetailActivity detail = open();
        clickInPopup(detail, R.id.jubao);
        Intent report = next(detail);
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("501", report.getStringExtra("tid"));
        assertEquals("kecheng", report.getStringExtra("type"));

        detail.findViewById(R.id.iv_chat).performClick();
        Intent chat = next(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // identify joins the lecturer's id and name with commas and ends in a comma; the
        // conversation type is C2C.
        assertEquals("301,王明,", chat.getStringExtra("identify"));
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra("type"));
    }

    @Test
    public void aDetailThatDidNotLoadTakesNoTrialNorMenu() throws Exception {
        // A response with code 0 and a message stands for a course that did not load, and the
        // message is shown as a tip.
        ownData("Kecheng/classDetail", "{\"code\":0,\"msg\":\"课程不存在\"}");
        KeChengDetailActivity detail = open();
        assertEquals("课程不存在", tips());
        // After a failed load, neither the trial button nor the menu starts a screen.
        detail.findViewById(R.id.bt_tiyan).performClick();
        detail.findViewById(R.id.iv_other).performClick();
        assertNull(next(detail));
    }

    @Test
    public void publisherRowOpensTheLecturerOrTheInstitution() throws Exception {
        KeChengDetailActivity detail = open();
        // With utype 2 the publisher row opens the lecturer; with utype 1 it opens the
        // institution. Both pass 301, as tid or as jid.
        detail.findViewById(R.id.rl_faburen).performClick();
        Intent lecturer = next(detail);
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());
        assertEquals("301", lecturer.getStringExtra("tid"));

        answerWith("Kecheng/classDetail", "\"utype\":\"2\"", "\"utype\":\"1\"");
        detail = open();
        detail.findViewById(R.id.rl_faburen).performClick();
        Intent institution = next(detail);
        assertEquals(TuiJianJiGouDetailActivity.class.getName(), institution.getComponent().getClassName());
        assertEquals("301", institution.getStringExtra("jid"));
    }

    @Test
    public void rateTheCourseAndReviewCourseware() throws Exception {
        // ComeFromPackage true makes the rate button visible, and the button opens RattingActivity
        // with the course id as gid.
        KeChengDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(),
                KeChengDetailActivity.class).putExtra("ComeFromPackage", true));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_comment).getVisibility());
        detail.findViewById(R.id.bt_comment).performClick();
        Intent rate = next(detail);
        assertEquals(RattingActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("501", rate.getStringExtra("gid"));

        // With the sort value changed as shown, the review panel appears and its button opens
        // ReviewRattingActivity.
        answerWith("Kecheng/classDetail", "\"sort\":\"管理\"", "\"sort\":\"课件评审\"");
        detail = open();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_review).getVisibility());
        detail.findViewById(R.id.bt_add_review).performClick();
        Intent review = next(detail);
        assertEquals(ReviewRattingActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("501", review.getStringExtra("gid"));

        // In that mode the outline row asks for a review password in a ReviewKCDialog instead of
        // opening the outline.
        detail.findViewById(R.id.rl_dagang).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password instanceof ReviewKCDialog);
        ((EditText) password.findViewById(R.id.edit_password)).setText("2020");
        // bt_left submits the password with the course id; a wrong one shows a tip and starts
        // nothing.
        password.findViewById(R.id.bt_left).performClick();
        finishTasks();
        assertEquals("2020", api.last("Kecheng/verifyPassword").form.get("classesPassword"));
        assertEquals("501", api.last("Kecheng/verifyPassword").form.get("id"));
        assertEquals("评审密码错误", tips());
        assertNull(next(detail));
    }
}
