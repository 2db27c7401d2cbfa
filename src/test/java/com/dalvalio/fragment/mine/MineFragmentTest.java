/*
 * Tests the mine tab of the main screen for plain users, lecturers, company accounts and
 * logged-out users. open shows tab 3 and keeps the MineFragment's view. tap clicks an entry and
 * returns the class of the screen it started, or null. openAs rewrites the shipped profile,
 * lecturer review and company answers to a given user type and review status before opening. The
 * management entries are gated by those rewritten answers, so a test changes the stubbed data
 * rather than the app.
 */
package com.dalvalio.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.NoticeActivity;
import com.dalvalio.activity.RecommendActivity;
import com.dalvalio.activity.WebViewActivity;
import com.dalvalio.activity.course.CInternalActivity;
import com.dalvalio.activity.mine.CompanyExamActivity;
import com.dalvalio.activity.mine.CouponManageActivity;
import com.dalvalio.activity.mine.CourseManageActivity;
import com.dalvalio.activity.mine.ExamManageActivity;
import com.dalvalio.activity.mine.FillInfoActivity;
import com.dalvalio.activity.mine.HistoryActivity;
import com.dalvalio.activity.mine.MyCollectionActivity;
import com.dalvalio.activity.mine.MyECertActivity;
import com.dalvalio.activity.mine.MyExamV2Activity;
import com.dalvalio.activity.mine.MyFoucusActivity;
import com.dalvalio.activity.mine.MyKechengActivity;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.activity.mine.OrderManageActivity;
import com.dalvalio.activity.mine.PackageManageActivity;
import com.dalvalio.activity.mine.PackageOrderActivity;
import com.dalvalio.activity.mine.PersonnelReviewActivity;
import com.dalvalio.activity.mine.set.ContactUsActivity;
import com.dalvalio.activity.mine.set.SettingActivity;
import com.dalvalio.activity.mine.wallet.MyWalletActivity;
import com.dalvalio.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The mine tab, MainActivity's tab 3.
 */
public class MineFragmentTest extends AppTest {

    /**
     * The main screen opened by open; tap reads the started intents from it.
     */
    private FragmentActivity host;
    /**
     * The MineFragment's view; it stays null if no MineFragment is found.
     */
    private View tab;

    private void open() {
        host = mainAtTab(3);
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                tab = fragment.getView();
            }
        }
    }

    /** Taps the entry and tells which screen it started (null: none). */
    private String tap(int id) {
        tab.findViewById(id).performClick();
        Intent next = next(host);
        // The null case lets tests assert that an entry refused to open, for example before a
        // review passes.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String shipped(String key) throws Exception {
        // Reads the shipped answer file under stubs/api/data, relative to the working directory,
        // as UTF-8.
        return new String(Files.readAllBytes(Paths.get("stubs/api/data", key + ".json")), "UTF-8");
    }

    /** Logged in as a user of this type, whose lecturer or company review has this status. */
    private void openAs(String type, String status) throws Exception {
        login();
        // Each replace swaps one exact field text. For openAs("2", "0") the profile type becomes
        // "2", the lecturer status becomes "0", and so does the company state.
        ownData("UCenter/getUserInfoV1", shipped("UCenter/getUserInfoV1").replace("\"type\":\"1\"", "\"type\":\"" + type + "\""),
                "Teacher/getAuth", shipped("Teacher/getAuth").replace("\"status\":\"1\"", "\"status\":\"" + status + "\""),
                "CompanyManage/getCompany", shipped("CompanyManage/getCompany").replace("\"state\":\"1\"", "\"state\":\"" + status + "\""));
        // The answers must be set before open, because the tab fetches them when it is shown.
        open();
    }

    @Test
    public void aPlainUsersHeaderAndEntries() {
        login();
        open();
        assertEquals("10001", api.last("UCenter/getUserInfoV1").form.get("uid"));
        // Both the profile and the staff state are requested by the user's id.
        assertEquals("10001", api.last("CompanyManage/staffState").form.get("uid"));
        // No message dialog (the update dialog of the main screen aside).
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.btn_left) != null));
        // The name text joins the default student label and the user's id.
        assertEquals("学员10001", text(tab, R.id.tv_name));
        assertEquals("2", text(tab, R.id.tv_collect));
        // A plain user sees the logged-in header and neither the lecturer card nor the company
        // card.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_unlogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cv_teacher).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.cv_company).getVisibility());

        assertEquals(MyKechengActivity.class.getName(), tap(R.id.ll_wodekechen));
        assertEquals(MyOrderActivity.class.getName(), tap(R.id.ll_wodedingdan));
        assertEquals(MyExamV2Activity.class.getName(), tap(R.id.ll_wodekaoshi));
        assertEquals(MyWalletActivity.class.getName(), tap(R.id.ll_wodeqianbao));
        // The points entry opens the wallet, the same screen as the wallet entry.
        assertEquals(MyWalletActivity.class.getName(), tap(R.id.ll_jifen));
        assertEquals(HistoryActivity.class.getName(), tap(R.id.ll_history));
        assertEquals(MyCollectionActivity.class.getName(), tap(R.id.ll_shoucan));
        assertEquals(MyFoucusActivity.class.getName(), tap(R.id.ll_wodeguanzhu));
        assertEquals(RecommendActivity.class.getName(), tap(R.id.ll_tueijian));
        assertEquals(ContactUsActivity.class.getName(), tap(R.id.lianxiwomen));
        assertEquals(SettingActivity.class.getName(), tap(R.id.ll_shezhi));
        assertEquals(NoticeActivity.class.getName(), tap(R.id.iv_right));
        // A tap on the header starts the fill-info screen.
        assertEquals(FillInfoActivity.class.getName(), tap(R.id.rl_login));
        assertEquals(WebViewActivity.class.getName(), tap(R.id.ll_yinsizhengc));
        tab.findViewById(R.id.ll_certificate).performClick();
        Intent certs = next(host);
        assertEquals(MyECertActivity.class.getName(), certs.getComponent().getClassName());
        // The certificates screen gets the ID number from the profile under "idNumber".
        assertEquals("110101199001011234", certs.getStringExtra("idNumber"));
    }

    @Test
    public void aPassedLecturerOpensTheManagementScreens() throws Exception {
        openAs("2", "1");
        // A lecturer (type 2) also makes the Teacher/getMore request, keyed by the user id.
        assertEquals("10001", api.last("Teacher/getMore").form.get("uid"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cv_teacher).getVisibility());
        assertEquals(CourseManageActivity.class.getName(), tap(R.id.ll_course_management));
        assertEquals(ExamManageActivity.class.getName(), tap(R.id.ll_examination_management));
        assertEquals(OrderManageActivity.class.getName(), tap(R.id.ll_order_management));
    }

    @Test
    public void aPassedCompanyOpensItsManagementScreens() throws Exception {
        openAs("4", "1");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cv_company).getVisibility());
        // A company account (type 4) hides the "my exams" entry and shows the company card
        // instead.
        assertEquals(View.GONE, tab.findViewById(R.id.ll_wodekaoshi).getVisibility());
        assertEquals(CInternalActivity.class.getName(), tap(R.id.ll_internal_courses));
        assertEquals(PackageOrderActivity.class.getName(), tap(R.id.ll_business_package_order));
        assertEquals(PackageManageActivity.class.getName(), tap(R.id.ll_enterprise_package_management));
        assertEquals(CompanyExamActivity.class.getName(), tap(R.id.ll_corporate_exam_management));
        assertEquals(PersonnelReviewActivity.class.getName(), tap(R.id.ll_enterprise_personnel_management));
        assertEquals(CouponManageActivity.class.getName(), tap(R.id.ll_coupon_management));
    }

    @Test
    public void managementStaysClosedUntilTheReviewPasses() throws Exception {
        openAs("2", "0");
        // With review status 0, the entry starts nothing and only shows a toast.
        assertNull(tap(R.id.ll_course_management));
        assertEquals("讲师资料未通过审核无法访问", ShadowToast.getTextOfLatestToast());
        // The second openAs logs in again and opens a new main screen, which replaces host and
        // tab.
        openAs("4", "0");
        assertNull(tap(R.id.ll_corporate_exam_management));
        assertEquals("企业账号未通过审核无法访问", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogoutClosesTheCompanyScreensToTheNextCompanyAccount() throws Exception {
        openAs("4", "1");
        // LoginEvent(2) is posted first. The company answer is then swapped for an empty list
        // before LoginEvent(1), so the reload finds no passed company.
        EventBus.getDefault().post(new LoginEvent(2));
        ownData("UCenter/getUserInfoV1", shipped("UCenter/getUserInfoV1").replace("\"type\":\"1\"", "\"type\":\"4\""),
                "CompanyManage/getCompany", "{\"code\":1,\"msg\":\"获取成功\",\"data\":[]}");
        EventBus.getDefault().post(new LoginEvent(1));
        finishTasks();
        // The entry that passed before now refuses, so the earlier company's approval does not
        // carry over.
        assertNull(tap(R.id.ll_coupon_management));
        assertEquals("企业账号未通过审核无法访问", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        open();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_unlogin).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_logined).getVisibility());
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_history));
        assertEquals(LoginActivity.class.getName(), tap(R.id.ll_shezhi));
        assertEquals(LoginActivity.class.getName(), tap(R.id.lianxiwomen));
        // Logged out, the profile is never requested, and the tested entries start login instead.
        assertEquals(null, api.last("UCenter/getUserInfoV1"));
    }

    @Test
    public void aFailedProfileShowsTheServersMessage() throws Exception {
        login();
        ownData("UCenter/getUserInfoV1", "{\"code\":0,\"msg\":\"账号已被禁用\"}");
        open();
        // A profile answer with code 0 shows its msg in a dialog.
        assertNotNull(shownDialog(R.id.tv_content, "账号已被禁用"));
    }
}
