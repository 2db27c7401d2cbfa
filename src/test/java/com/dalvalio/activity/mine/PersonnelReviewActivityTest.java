/*
 * Checks the personnel review screen, which has two tabs. Each tab lists applications from
 * CompanyManage/checkApplyList, with type 1 for the first tab and type 2 for the second. On the
 * first tab an approved member's row opens their certificates or removes them after a confirm. On
 * the second, ticked rows are approved or refused together through CompanyManage/checkApply. Every
 * test logs in and opens the screen first, and one test reopens it with an empty reply.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import com.dalvalio.fragment.mine.AuditedFragment;
import com.dalvalio.fragment.mine.UnreviewedFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PersonnelReviewActivityTest extends AppTest {

    private PersonnelReviewActivity screen;

    /**
     * Fragment classes in tab order, passed to tab(). Index 0 is AuditedFragment and index 1 is
     * UnreviewedFragment.
     */
    private static final Class<?>[] PAGES = {AuditedFragment.class, UnreviewedFragment.class};

    @Before
    public void open() {
        login();
        screen = open(PersonnelReviewActivity.class);
    }

    @Test
    public void approvedStaffShowTheirCertificatesAndOneIsRelieved() {
        ListView staff = tab(screen, PAGES, 0).getView().findViewById(R.id.lv_content);
        // The first tab requests its list with type 1.
        assertEquals("1", api.last("CompanyManage/checkApplyList").form.get("type"));
        View passed = staff.getAdapter().getView(0, null, staff);
        assertEquals("已通过", text(passed, R.id.tv_status));
        // Row 1 hides the certificate link, while row 0, which reads 已通过, shows it.
        assertEquals(View.GONE, staff.getAdapter().getView(1, null, staff).findViewById(R.id.tv_view_certificate).getVisibility());

        passed.findViewById(R.id.tv_view_certificate).performClick();
        Intent certs = next(screen);
        assertEquals(MyECertActivity.class.getName(), certs.getComponent().getClassName());
        // The certificate screen receives the row's ID number as the idNumber extra.
        assertEquals("110101199001011234", certs.getStringExtra("idNumber"));

        passed.findViewById(R.id.bt_del).performClick();
        assertEquals("是否将该用户移出企业？", tips());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        // Removing row 0 sends its id 71 to CompanyManage/removeRelieve, but only after the
        // right-hand dialog button is pressed.
        assertEquals("71", api.last("CompanyManage/removeRelieve").form.get("id"));
    }

    @Test
    public void emptyListsShowTheEmptyView() throws Exception {
        ownData("CompanyManage/checkApplyList", "{\"code\":1,\"msg\":\"ok\",\"data\":[]}");
        // The screen is opened again because the @Before screen already loaded the default rows
        // before ownData replaced the reply with an empty data array.
        screen = open(PersonnelReviewActivity.class);
        for (int i = 0; i < PAGES.length; i++) {
            View page = tab(screen, PAGES, i).getView();
            // On both tabs, an empty data array hides the list and shows rl_empty instead.
            assertEquals(View.GONE, page.findViewById(R.id.lv_content).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty).getVisibility());
        }
    }

    @Test
    public void checkedApplicationsAreApprovedOrRefused() {
        Fragment unreviewed = tab(screen, PAGES, 1);
        // anyMatch is used instead of api.last, because either tab may have sent the latest
        // checkApplyList request. Any request with type 2 proves the second tab loaded.
        assertTrue(api.requests().stream().anyMatch(r -> "2".equals(r.form.get("type"))));
        ListView applications = unreviewed.getView().findViewById(R.id.lv_content);
        applications.getAdapter().getView(0, null, applications).findViewById(R.id.cb_checkbox).performClick();
        applications.getAdapter().getView(1, null, applications).findViewById(R.id.cb_checkbox).performClick();
        TextView confirm = unreviewed.getView().findViewById(R.id.btn_confirm);
        // The confirm label counts the ticked rows: two ticks give 审核（已选2）.
        assertEquals("审核（已选2）", confirm.getText().toString());

        confirm.performClick();
        // btn_1 approves. The request carries state 1, and the ticked ids are joined with commas
        // in row order, so rows 0 and 1 give 71,72.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_1).performClick();
        finishTasks();
        assertEquals("71,72", api.last("CompanyManage/checkApply").form.get("ids"));
        assertEquals("1", api.last("CompanyManage/checkApply").form.get("state"));
        // After a successful approval the confirm button is hidden again.
        assertEquals(View.GONE, confirm.getVisibility());

        // Only row 1 is ticked again, so the refusal below sends just 72.
        applications.getAdapter().getView(1, null, applications).findViewById(R.id.cb_checkbox).performClick();
        confirm.performClick();
        // btn_2 refuses, which the request shows as state -1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();
        finishTasks();
        assertEquals("72", api.last("CompanyManage/checkApply").form.get("ids"));
        assertEquals("-1", api.last("CompanyManage/checkApply").form.get("state"));
    }
}
