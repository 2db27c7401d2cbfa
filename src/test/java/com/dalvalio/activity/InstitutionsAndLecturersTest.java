package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;
import com.dalvalio.widget.TabBarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The old institution list, the recommended institutions and lecturers, the old lecturer page. */
public class InstitutionsAndLecturersTest extends AppTest {

    @Test
    public void institutionListShowsInstitutionsAndNarrowsByKind() {
        JiGouActivity list = open(JiGouActivity.class);
        assertEquals("member", api.last("Teacher/getJigou").form.get("sort"));
        ListView lv = list.findViewById(R.id.lv_content);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("公司规模：200人", text(list, R.id.tv_people_num));
        lv.performItemClick(null, 1, 1);
        assertEquals("802", shadowOf(list).getNextStartedActivity().getStringExtra("jid"));

        ((TabBarView) list.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_guoqi).performClick();
        finishTasks();
        assertEquals("gsType", api.last("Teacher/getJigou").form.get("sort"));
        assertEquals("2", api.last("Teacher/getJigou").form.get("gsType"));
    }

    @Test
    public void recommendedInstitutionsOpenTheirPageOnceLoggedIn() {
        TuiJianJiGouActivity guest = open(TuiJianJiGouActivity.class);
        ListView lv = guest.findViewById(R.id.lv_tueijianjigou);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login();
        TuiJianJiGouActivity user = open(TuiJianJiGouActivity.class);
        ((ListView) user.findViewById(R.id.lv_tueijianjigou)).performItemClick(null, 0, 0);
        assertEquals("801", shadowOf(user).getNextStartedActivity().getStringExtra("jid"));
    }

    @Test
    public void recommendedLecturersOpenTheLecturerPage() {
        login();
        TuiJianJiangShiActivity list = open(TuiJianJiangShiActivity.class);
        ListView lv = list.findViewById(R.id.lv_tueijianjiangshi);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("讲师：王明", text(list, R.id.tv_name));
        lv.performItemClick(null, 1, 1);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(LecturerDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("302", page.getStringExtra("tid"));
    }

    @Test
    public void oldLecturerPageShowsTheLecturerAndFollows() {
        login();
        TuiJianJiangShiDetailActivity page = open(TuiJianJiangShiDetailActivity.class, "tid", "901");
        assertEquals("王明", text(page, R.id.tv_jigou_name));
        assertEquals("高级讲师", text(page, R.id.tv_level));
        assertEquals("学员：860人", text(page, R.id.tv_student_num));

        page.findViewById(R.id.tv_focus).performClick();
        finishTasks();
        assertEquals("1", api.last("Teacher/focusTeacher").form.get("type"));
        assertEquals("已关注", text(page, R.id.tv_focus));
        assertTrue(events.get(events.size() - 1) instanceof CEvent.FocusOnOperation);
    }
}
