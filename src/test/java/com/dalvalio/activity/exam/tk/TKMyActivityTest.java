/*
 * Tests of the user's own question list, where rows open a swipe menu to delete or edit a
 * question. Each test logs in, opens the list and lays out its RecyclerView before running. A
 * failed delete keeps the row and shows the server's message, and a RefreshMyTk event reloads from
 * the first page.
 */
package com.dalvalio.activity.exam.tk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.bean.TKListBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.view.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TKMyActivityTest extends AppTest {

    /**
     * Set in openMyQuestions before each test and shared by the helpers below.
     */
    private TKMyActivity mine;
    private RecyclerView rv;

    @Before
    public void openMyQuestions() {
        login();
        mine = open(TKMyActivity.class);
        rv = laidOut(mine.findViewById(R.id.rv_data));
    }

    /**
     * Sends a down event, four moves spaced evenly and 10 ms apart, and an up event at 60 ms, all
     * 10 px below the row's top so they land inside it. For example, 900 → 100 passes through x =
     * 700, 500, 300 and 100.
     */
    private void swipe(int row, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = rv.getChildAt(row).getTop() + 10;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 4; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * A leftward swipe opens the row's menu, and delete asks for confirmation before confirm()
     * accepts it.
     */
    private void deleteFirstRow() {
        swipe(0, 900, 100);
        assertTrue(((SwipeItemLayout) rv.getChildAt(0)).isOpen());
        rv.getChildAt(0).findViewById(R.id.ll_menu_del).performClick();
        assertEquals("是否删除此题目？若题目已被使用将无法删除。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
    }

    @Test
    public void myQuestionsSwipeToDelete() {
        assertEquals("10001", api.last("esd/tbQuestionbankTopic/selectmytopic").form.get("userId"));
        // Search reloads the list; the first row shows the topic id and the bracketed type before
        // the content.
        mine.findViewById(R.id.tv_search).performClick();
        finishTasks();
        assertEquals("201.[单选题]员工入职培训的第一步是什么？", text(laidOut(rv).getChildAt(0), R.id.tv_title));
        deleteFirstRow();
        assertEquals("201", api.last("esd/tbQuestionbankTopic/deltopic").form.get("topicId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete succeeds, the row is removed locally, taking the count from 3 to 2.
        assertEquals(2, rv.getAdapter().getItemCount());

        // Dragging an open row back closes it.
        swipe(0, 900, 100);
        swipe(0, 100, 900);
        assertFalse(((SwipeItemLayout) rv.getChildAt(0)).isOpen());
    }

    @Test
    public void aQuestionInUseStaysWithTheServersMessage() throws Exception {
        // The delete response is replaced with code 0. The row count stays at 3, and tips()
        // returns the server's msg.
        ownData("esd/tbQuestionbankTopic/deltopic", "{\"code\":0,\"msg\":\"题目已被使用，无法删除\"}");
        deleteFirstRow();
        assertEquals("题目已被使用，无法删除", tips());
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void addEditAndRefreshAfterAnAddedQuestion() {
        // The add button starts the type step with isEdit explicitly false, since the assertion's
        // default is true.
        mine.findViewById(R.id.iv_right).performClick();
        Intent add = next(mine);
        assertEquals(TKAddTypeActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("isEdit", true));

        // Row 1's edit menu passes its own question, topic 202, as the data extra with isEdit
        // true.
        rv.getChildAt(1).findViewById(R.id.ll_menu_edit).performClick();
        Intent edit = next(mine);
        assertTrue(edit.getBooleanExtra("isEdit", false));
        assertEquals("202", ((TKListBean.DataBean) edit.getSerializableExtra("data")).getTopicId());

        // The first request after the event must be the list reload, and the latest list request
        // must ask for page 1.
        int before = api.requests().size();
        EventBus.getDefault().post(new CEvent.RefreshMyTk());
        finishTasks();
        assertEquals("esd/tbQuestionbankTopic/selectmytopic", api.requests().get(before).key);
        assertEquals("1", api.last("esd/tbQuestionbankTopic/selectmytopic").form.get("pageNum"));
    }
}
