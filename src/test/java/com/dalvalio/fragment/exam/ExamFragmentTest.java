/*
 * Tests the exam tab of the main screen. This covers the three lists of the user's exams, finding
 * an exam by its password, the login prompt when logged out, and lists whose views are rebuilt.
 * open stores the wanted user type both in the saved login and in the profile answer, so the tab
 * and the profile agree. It then lays the window out by hand so the pager builds its pages, and
 * returns the ExamFragment. list reads a page's RecyclerView through the fragment's child
 * fragments, by index.
 */
package com.dalvalio.fragment.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.exam.KSCompleteDetailActivity;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.activity.exam.arrange.KSArrangeActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exam tab, MainActivity's tab 2.
 */
public class ExamFragmentTest extends AppTest {

    /**
     * Set by open and used to read the intents that the tab starts.
     */
    private FragmentActivity host;

    /**
     * A null type opens the tab logged out; any other value logs in as that user type.
     */
    private ExamFragment open(String loginType) throws Exception {
        if (loginType != null) {
            LoginInfo user = login();
            user.type = loginType;
            // The changed type must be saved through DataLoader, because changing the returned
            // object alone does not reach the stored login.
            DataLoader.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(user);
            // The main screen refreshes the user info, which tells the same type.
            answerWith("UCenter/getUserInfoV1", "\"type\":\"1\"", "\"type\":\"" + loginType + "\"");
        }
        host = mainAtTab(2);
        ExamFragment exam = null;
        // If several ExamFragments were present, the last one found would be kept.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamFragment) {
                exam = (ExamFragment) fragment;
            }
        }
        // The pager makes its three lists when it is laid out.
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs the list requests that the laid-out pages start, so the rows exist before the tests
        // read them.
        finishTasks();
        return exam;
    }

    private static RecyclerView list(ExamFragment exam, int page) {
        // Assumes the child fragments are listed in pager order, so index 0 is the first list, the
        // waiting exams.
        return exam.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_data);
    }

    @Test
    public void myExamsInThreeListsOpenTheirExams() throws Exception {
        ExamFragment exam = open("2");
        View root = exam.getView();
        // Type 2 shows the top block with the arrangement entry, and type 1 hides it.
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_top).getVisibility());
        TabLayout tabs = root.findViewById(R.id.tab_slid);
        assertEquals("已完成", text(tabs.getTabAt(1).getCustomView(), R.id.tv_text));
        assertEquals("10001", api.last("esd/tbExamScore/selectCompleteStatus").form.get("userId"));
        // The other two lists share the selectStatus endpoint, so exactly two such requests are
        // made.
        assertEquals(2, api.requests().stream().filter(r -> r.key.equals("esd/tbExamScore/selectStatus")).count());

        RecyclerView waiting = list(exam, 0);
        assertEquals("总分:100 时长:60分钟", ((TextView) item(waiting, 0).findViewById(R.id.tv_rmk)).getText().toString());
        item(waiting, 0).performClick();
        Intent detail = next(host);
        assertEquals(KSUSArrangeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("701", detail.getStringExtra("testId"));
        assertEquals("601", detail.getStringExtra("paperId"));
        // The waiting list marks its detail intent with type "wait", besides the test and paper
        // ids.
        assertEquals("wait", detail.getStringExtra("type"));

        ((ViewPager) root.findViewById(R.id.vp_pager)).setCurrentItem(1);
        // Row 0 of the second list, the completed exams, opens the result screen for test 704.
        item(list(exam, 1), 0).performClick();
        Intent result = next(host);
        assertEquals(KSCompleteDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("704", result.getStringExtra("testId"));

        root.findViewById(R.id.cl_examination_arrangement).performClick();
        assertEquals(KSArrangeActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void anExamIsFoundByItsPassword() throws Exception {
        ExamFragment exam = open("1");
        assertEquals(View.GONE, exam.getView().findViewById(R.id.cl_top).getVisibility());
        // iv_right opens the password dialog, and confirming it empty sends no search.
        exam.getView().findViewById(R.id.iv_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the main looper so that any request the click queued would already show up.
        idle();
        assertNull(api.last("esd/tbExamTest/listTest"));

        // The test relies on the tab showing the same dialog object again, because it keeps using
        // the first reference.
        exam.getView().findViewById(R.id.iv_right).performClick();
        ((EditText) dialog.findViewById(R.id.edit_duration)).setText("aq2020");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishTasks();
        assertEquals("aq2020", api.last("esd/tbExamTest/listTest").form.get("testWord"));
        Intent detail = next(host);
        assertEquals(KSUSArrangeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A password with a match goes straight to that exam's detail, here test 701.
        assertEquals("701", detail.getStringExtra("testId"));

        // An answer with an empty data array makes the search end in the "no match" toast instead
        // of a new screen.
        ownData("esd/tbExamTest/listTest", "{\"code\":1,\"total\":0,\"data\":[]}");
        exam.getView().findViewById(R.id.iv_right).performClick();
        ((EditText) dialog.findViewById(R.id.edit_duration)).setText("nothing");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        finishTasks();
        assertEquals("nothing", api.last("esd/tbExamTest/listTest").form.get("testWord"));
        assertEquals("无匹配的考试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTheEntriesAskForALogin() throws Exception {
        ExamFragment exam = open(null);
        exam.getView().findViewById(R.id.iv_right).performClick();
        // Logged out, the password entry starts the login screen instead of the dialog.
        assertEquals(LoginActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void listsWhoseViewsAreRebuiltStillLoad() throws Exception {
        ExamFragment exam = open("2");
        for (Fragment list : exam.getChildFragmentManager().getFragments()) {
            // Detaching and attaching each child list with commitNow destroys and recreates its
            // view at once.
            exam.getChildFragmentManager().beginTransaction().detach(list).commitNow();
            exam.getChildFragmentManager().beginTransaction().attach(list).commitNow();
        }
        finishTasks();
        // The rebuilt first list still shows its loaded row, so reloading is not lost when the
        // view is rebuilt.
        assertEquals("总分:100 时长:60分钟", ((TextView) item(list(exam, 0), 0).findViewById(R.id.tv_rmk)).getText().toString());
    }
}
