/*
 * Robolectric tests for TuiJianJiGouDetailActivity, each opened for institution id 88 after the
 * @Before login. They check the requests the screen sends on load, the text it shows, the teacher
 * grid and course list it fills, and the screens its rows start. They also cover the follow, join
 * and leave flows. Actions that reach the network are followed by finishTasks() before their
 * requests or results are asserted.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TuiJianJiGouDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As the course detail's publisher row opens it. */
    private TuiJianJiGouDetailActivity open() {
        return open(TuiJianJiGouDetailActivity.class, "jid", "88");
    }

    @Test
    public void institutionShowsItsTeachersAndCourses() {
        TuiJianJiGouDetailActivity jigou = open();
        // The jid extra is passed through as the detail request's jid, and the same value goes to
        // the course list request under the key id.
        assertEquals("88", api.last("Jigou/getDetail").form.get("jid"));
        assertEquals("10001", api.last("Jigou/getDetail").form.get("uid"));
        assertEquals("88", api.last("Kecheng/getKcByAuthor").form.get("id"));
        // The expected name ends in an ellipsis, so the screen shows long institution names cut
        // short.
        assertEquals("博学职业培训学...", text(jigou, R.id.tv_jigou_name));
        assertEquals("讲师数：6人", text(jigou, R.id.tv_jianshi_num));
        // With the canned detail the user is not a member, so the action button offers joining;
        // memberLeavesAfterConfirming changes isJoin to see the other label.
        assertEquals("加入机构", text(jigou, R.id.tv_other));
        GridView teachers = jigou.findViewById(R.id.gv_jianshi);
        assertEquals(2, teachers.getAdapter().getCount());
        ListView courses = jigou.findViewById(R.id.lv_jigoukecheng);
        assertEquals(2, courses.getAdapter().getCount());

        // performItemClick with a null view still reaches the item click listener; position 0 is
        // course 501 in the canned list, sent as the id extra.
        courses.performItemClick(null, 0, 0);
        Intent course = next(jigou);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("501", course.getStringExtra("id"));
        // Grid position 1 is the second teacher, whose id 302 goes out as the tid extra.
        teachers.performItemClick(null, 1, 1);
        assertEquals("302", next(jigou).getStringExtra("tid"));
        // The all-teachers link hands the institution id on as jid.
        jigou.findViewById(R.id.tv_jiangshi).performClick();
        Intent all = next(jigou);
        assertEquals(JiangShiListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("88", all.getStringExtra("jid"));
    }

    @Test
    public void followAndJoin() {
        TuiJianJiGouDetailActivity jigou = open();
        jigou.findViewById(R.id.tv_focus).performClick();
        // The follow request must finish before the label changes, so the tasks are run first;
        // type 1 is what a follow sends.
        finishTasks();
        assertEquals("1", api.last("Jigou/focusJg").form.get("type"));
        assertEquals("已关注", text(jigou, R.id.tv_focus));

        jigou.findViewById(R.id.tv_other).performClick();
        // The join form is the most recently shown dialog.
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.bt_right).performClick();
        // Submitting an empty form only shows a toast, and no join request is recorded, so the
        // form is checked before any request is sent.
        assertEquals("姓名不可为空", ShadowToast.getTextOfLatestToast());
        assertNull(api.last("Jigou/joinJg"));
        ((EditText) join.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) join.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) join.findViewById(R.id.et_department)).setText("人事部");
        // With all three fields filled, they go out as name, telphone and depart, together with
        // the institution jid.
        join.findViewById(R.id.bt_right).performClick();
        finishTasks();
        assertEquals("张三", api.last("Jigou/joinJg").form.get("name"));
        assertEquals("13900000000", api.last("Jigou/joinJg").form.get("telphone"));
        assertEquals("人事部", api.last("Jigou/joinJg").form.get("depart"));
        assertEquals("88", api.last("Jigou/joinJg").form.get("jid"));
        // A successful join shows the result panel inside the same dialog.
        assertEquals(View.VISIBLE, join.findViewById(R.id.ll_result).getVisibility());
    }

    @Test
    public void memberLeavesAfterConfirming() throws Exception {
        // Rewrites the canned detail so isJoin is 1, making the screen load as if the user were
        // already a member.
        answerWith("Jigou/getDetail", "\"isJoin\":0", "\"isJoin\":1");
        TuiJianJiGouDetailActivity jigou = open();
        assertEquals("退出机构", text(jigou, R.id.tv_other));
        jigou.findViewById(R.id.tv_other).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认取消加入机构吗？", text(confirm, R.id.tv_content));
        // The dialog's left button is the one that confirms leaving; the request carries jid and
        // uid, and a toast reports the result.
        confirm.findViewById(R.id.btn_left).performClick();
        finishTasks();
        assertEquals("88", api.last("Jigou/cancleJoin").form.get("jid"));
        assertEquals("10001", api.last("Jigou/cancleJoin").form.get("uid"));
        assertEquals("已退出机构", ShadowToast.getTextOfLatestToast());
    }
}
