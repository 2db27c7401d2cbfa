/*
 * Checks the campaign list, a campaign's detail with its map place, and signing up, all against
 * canned replies. The list test opens the detail and the release page, and the logged-out test
 * shows that a row tap sends to login instead. The detail tests follow the place Intent into
 * AddressActivity, post a sign-up, and use answerWith and ownData to make the campaign ended or
 * the sign-up refused. Each test that needs a session calls login() itself, since the logged-out
 * case must not.
 */
package com.dalvalio.activity.doings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J48: the campaign list, a campaign's detail with its place, signing up. */
public class DoingsActivityTest extends AppTest {

    @Test
    public void listOpensTheDetailOnceLoggedIn() {
        login();
        DoingsActivity doings = open(DoingsActivity.class);
        assertEquals("1", api.last("esd/activity/list").form.get("pageNum"));
        // The canned list holds two campaigns, and the first page is requested as page 1.
        assertEquals(2, ((RecyclerView) doings.findViewById(R.id.rv_data)).getAdapter().getItemCount());
        // Row 1 is an online campaign with no address, so the address field shows the online label
        // and its status badge is visible.
        View ended = row(doings, R.id.rv_data, 1);
        assertEquals("线上活动", text(ended, R.id.tv_address));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.tv_status_update).getVisibility());

        row(doings, R.id.rv_data, 0).performClick();
        assertEquals("301", next(doings).getStringExtra("campaignID"));
        doings.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> true); // ButterKnife takes one click per frame
        assertEquals(MyReleaseActivity.class.getName(), next(doings).getComponent().getClassName());
    }

    @Test
    public void loggedOutTheListSendsToLogin() {
        // No login() here, so tapping a row leads to the login screen, not to the detail.
        DoingsActivity doings = open(DoingsActivity.class);
        row(doings, R.id.rv_data, 0).performClick();
        assertEquals(LoginActivity.class.getName(), next(doings).getComponent().getClassName());
    }

    @Test
    public void detailShowsThePlaceAndSignsUp() {
        login();
        DoingDetailActivity detail = open(DoingDetailActivity.class, "campaignID", "301");
        assertEquals("10001", api.last("esd/activity/details").form.get("userId"));
        assertEquals("企业管理沙龙", text(detail, R.id.tv_title));
        assertEquals("已报名12人/限50人报名", text(detail, R.id.tv_people));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_address).getVisibility());

        detail.findViewById(R.id.tv_address).performClick();
        Intent place = next(detail);
        // The place Intent carries the coordinates as doubles, compared within 1e-9.
        assertEquals(39.9088, place.getDoubleExtra("latitude", 0), 1e-9);
        // AddressActivity is built straight from the Intent the detail started, so it sees the
        // same extras.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, place).setup().get();
        assertEquals("北京市朝阳区建国路88号", text(address, R.id.tv_address));
        // The longitude is shown with six decimals, so 116.4716 appears as 116.471600.
        assertTrue(text(address, R.id.tv_location).contains("116.471600"));

        detail.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("301", api.last("esd/activity/insertcampaignSingup").form.get("campaignId"));
        assertEquals("活动报名成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-up relabels the button and disables it so it can't be sent twice.
        assertEquals("已报名", text(detail, R.id.bt_confirm));
        assertFalse(detail.findViewById(R.id.bt_confirm).isEnabled());
    }

    @Test
    public void anEndedCampaignTakesNoSignUpAndARefusalIsShown() throws Exception {
        login();
        // Setting status from 1 to 0 in the detail reply marks the campaign ended, so the button
        // is disabled with the ended label.
        answerWith("esd/activity/details", "\"status\":1", "\"status\":0");
        DoingDetailActivity detail = open(DoingDetailActivity.class, "campaignID", "301");
        assertEquals("活动已结束", text(detail, R.id.bt_confirm));
        assertFalse(detail.findViewById(R.id.bt_confirm).isEnabled());

        // A code of 0 makes the sign-up fail; its msg becomes the tip and the button keeps its
        // sign-up label.
        ownData("esd/activity/insertcampaignSingup", "{\"code\":0,\"msg\":\"报名人数已满\"}");
        detail = open(DoingDetailActivity.class, "campaignID", "301");
        detail.findViewById(R.id.bt_confirm).performClick();
        finishTasks();
        assertEquals("报名人数已满", tips());
        assertEquals("我要报名", text(detail, R.id.bt_confirm));
    }
}
