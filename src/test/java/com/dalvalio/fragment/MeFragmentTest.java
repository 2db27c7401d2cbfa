package com.dalvalio.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.fragment.mine.ExamResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The old "me" tab and its list of exam results. */
public class MeFragmentTest extends AppTest {

    @Test
    public void guestIsSentToLogin() {
        Activity activity = host(new MeFragment());
        activity.findViewById(R.id.ll_wodedingdan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userSeesTheirCardRowsAndVipPlans() {
        String uid = login().userId;
        Activity activity = host(new MeFragment());
        assertEquals(uid, api.last("UCenter/getUserInfoV1").form.get("uid"));
        assertEquals(0, activity.findViewById(R.id.ll_logined).getVisibility());
        activity.findViewById(R.id.ll_wodedingdan).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_vip).performClick();
        ListView plans = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        assertEquals(3, plans.getAdapter().getCount());
    }

    @Test
    public void examResultsAreListedAndDeleted() {
        login();
        Activity activity = host(new ExamResultFragment());
        ListView results = activity.findViewById(R.id.lv_content);
        assertEquals(2, results.getAdapter().getCount());
        TextView name = results.getAdapter().getView(0, null, results).findViewById(R.id.tv_title);
        assertEquals("安全生产考试", name.getText().toString());

        activity.findViewById(R.id.iv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        finishTasks();
        assertEquals("61", api.last("Kaoshi/delKsjg").form.get("ids"));
    }
}
