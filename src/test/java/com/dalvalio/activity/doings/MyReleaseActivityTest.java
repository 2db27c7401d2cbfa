/*
 * Checks the organiser's side of campaigns: the list of released ones, releasing and editing
 * through ReleaseDoingActivity, and the applicant count. The list test reaches each page through
 * the row popup menu and deletes after a confirm dialog. The release test fills every field, picks
 * the date and time through the real picker dialogs, adds a cover through a faked gallery result,
 * then checks the form posted to esd/activity/add. The editing test checks that an existing
 * campaign's fields and id reach esd/activity/edit, and the last test shows that missing fields
 * stop the post before any request.
 */
package com.dalvalio.activity.doings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** J50: my released campaigns, releasing and editing one, who signed up. */
public class MyReleaseActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void theMenuOpensEachPageAndDeletes() {
        MyReleaseActivity mine = open(MyReleaseActivity.class);
        // The list is fetched for the logged-in user as publisher.
        assertEquals("10001", api.last("esd/activity/getMyActivity").form.get("campaignPublisher"));
        // Popup item menu1 on row 0 opens the editor with that row's campaign id 311.
        menu(mine, 0, R.id.menu1);
        Intent edit = next(mine);
        assertEquals(ReleaseDoingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("311", edit.getStringExtra("campaignID"));
        menu(mine, 0, R.id.menu3);
        assertEquals(SigningNumberActivity.class.getName(), next(mine).getComponent().getClassName());
        // Row 1 is campaign 312; menu4 on it passes that id on.
        menu(mine, 1, R.id.menu4);
        assertEquals("312", next(mine).getStringExtra("campaignID"));
        mine.findViewById(R.id.iv_right).performClick();
        // The top-right button opens the editor with no campaignID, the case where a new campaign
        // is released.
        assertNull(next(mine).getStringExtra("campaignID"));

        menu(mine, 0, R.id.menu2);
        // Deleting needs the dialog confirmed; after it the post carries id 311 and the list drops
        // from two rows to one.
        confirm();
        assertEquals("311", api.last("esd/activity/del").form.get("campaignID"));
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.rv_data)).getAdapter().getItemCount());
    }

    @Test
    public void applicantsAreListed() {
        ApplicantsNumActivity applicants = open(ApplicantsNumActivity.class, "campaignID", "311");
        assertEquals("311", api.last("esd/activity/willNum").form.get("campaignID"));
        // The title shows the count from the reply, 3 here, matching the three rows.
        assertEquals("报名人数(3)", text(applicants, R.id.tv_title));
        assertEquals(3, ((RecyclerView) applicants.findViewById(R.id.rv_data)).getAdapter().getItemCount());
    }

    @Test
    public void releaseAnOfflineCampaignWithACover() throws Exception {
        ReleaseDoingActivity release = open(ReleaseDoingActivity.class);
        type(release, R.id.edit_title_value, "安全培训");
        release.findViewById(R.id.ll_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 11 is December and the field later reads
        // 2026-12-24.
        date.updateDate(2026, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time picker opens only after the date is accepted, and not at once, so the test
        // waits for it to appear.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals("2026-12-24 09:30", text(release, R.id.tv_time_value));
        // The end time is typed straight into its field rather than picked.
        type(release, R.id.tv_end_time_value, "2026-12-24 11:30");
        type(release, R.id.edt_people_value, "30");
        // Choosing offline is what makes campaignTypeCode 2 in the posted form.
        release.findViewById(R.id.rb_offline).performClick();
        type(release, R.id.tv_address, "北京市北京市东城区");
        type(release, R.id.edit_address, "东长安街1号");

        RecyclerView covers = release.findViewById(R.id.rcv_img);
        ((ViewGroup) row(release, R.id.rcv_img, 0)).getChildAt(0).performClick();
        File picture = File.createTempFile("cover", ".jpg");
        shadowOf(release).receiveResult(next(release), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The adapter grows by one once the chosen picture is added, so the wait ends at two
        // items.
        idleUntil(() -> covers.getAdapter().getItemCount() == 2);

        release.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("esd/activity/add").form;
        assertEquals("安全培训", form.get("campaignName"));
        assertEquals("2", form.get("campaignTypeCode"));
        // The region and the street are joined with ";#" into one campaignAddress.
        assertEquals("北京市北京市东城区;#东长安街1号", form.get("campaignAddress"));
        // The cover is uploaded first, and the URL from the upload reply is what the form carries.
        assertEquals("http://api.learning.example/upload/photo/avatar-10001.jpg", form.get("campaignCoverPath"));
        assertEquals("活动发布成功", ShadowToast.getTextOfLatestToast());
        // After a successful release, the last posted event asks the list to refresh, and the page
        // closes.
        assertTrue(events.get(events.size() - 1) instanceof CEvent.RefreshMyRelease);
        assertTrue(release.isFinishing());
    }

    @Test
    public void editLoadsTheCampaignAndSendsItsId() {
        ReleaseDoingActivity edit = open(ReleaseDoingActivity.class, "campaignID", "301");
        assertEquals("编辑活动", text(edit, R.id.tv_title));
        assertEquals("企业管理沙龙", text(edit, R.id.edit_title_value));
        assertEquals("建国路88号", text(edit, R.id.edit_address));
        type(edit, R.id.edt_people_value, "60");
        edit.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        Map<String, String> form = api.last("esd/activity/edit").form;
        assertEquals("301", form.get("campaignId"));
        assertEquals("60", form.get("campaignNumPeople"));
        // The loaded campaign's two covers are sent back as one comma-separated path.
        assertEquals(2, form.get("campaignCoverPath").split(",").length);
    }

    @Test
    public void anEmptyFormIsRefused() {
        ReleaseDoingActivity release = open(ReleaseDoingActivity.class);
        release.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        type(release, R.id.edit_title_value, "安全培训");
        release.findViewById(R.id.bt_confirm).performClick();
        // The time check comes after the name check, so with a name typed the next refusal is
        // about the times.
        assertEquals("请选择活动开始和结束时间", ShadowToast.getTextOfLatestToast());
        finishTasks();
        // Neither refused attempt posted a release.
        assertNull(api.last("esd/activity/add"));
    }
}
