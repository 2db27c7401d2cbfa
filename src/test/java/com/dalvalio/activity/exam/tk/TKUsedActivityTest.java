/*
 * Tests of the used (collected) question list: it loads the user's collected questions, and a
 * row's delete removes the collection and the row. A second delete tapped while one is still
 * running is dropped, so only one request is sent and one row is removed.
 */
package com.dalvalio.activity.exam.tk;

import static org.junit.Assert.assertEquals;


import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TKUsedActivityTest extends AppTest {

    @Test
    public void usedQuestionsAndOneTakenOff() {
        login();
        TKUsedActivity used = open(TKUsedActivity.class);
        // The list request carries the logged-in user's id.
        assertEquals("10001", api.last("esd/tbQuestionbankCollect/selectCollect").form.get("userId"));
        used.findViewById(R.id.tv_search).performClick();
        finishTasks();
        RecyclerView rv = laidOut(used.findViewById(R.id.rv_data));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("202.[问答题]简述团队沟通的三个要点。", text(rv.getChildAt(1), R.id.tv_title));

        // Row 0 is topic 102; removing it sends deleCollect, shows 已取消常用 and leaves one row.
        rv.getChildAt(0).findViewById(R.id.ll_menu_del).performClick();
        finishTasks();
        assertEquals("102", api.last("esd/tbQuestionbankCollect/deleCollect").form.get("topicId"));
        assertEquals("已取消常用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void aDeleteTappedWhileAnotherRunsLeavesItsRow() {
        login();
        TKUsedActivity used = open(TKUsedActivity.class);
        RecyclerView rv = laidOut(used.findViewById(R.id.rv_data));
        // Both taps happen before any task runs. Only row 0's delete is sent, and topic 202's row
        // remains afterwards.
        rv.getChildAt(0).findViewById(R.id.ll_menu_del).performClick();
        rv.getChildAt(1).findViewById(R.id.ll_menu_del).performClick();
        finishTasks();
        assertEquals("102", api.last("esd/tbQuestionbankCollect/deleCollect").form.get("topicId"));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("202.[问答题]简述团队沟通的三个要点。", text(item(rv, 0), R.id.tv_title));
    }
}
