/*
 * Test of the paper list. It loads the logged-in user's papers and opens a paper's detail by
 * tapping it, the editor from a row's edit menu and an empty editor from the title bar. Deleting a
 * row removes it locally, and a RefreshTestPaperM event reloads the list.
 */
package com.dalvalio.activity.exam.testpaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SJManagerActivityTest extends AppTest {

    @Test
    public void papersListedOpenedEditedAndDeleted() {
        login();
        SJManagerActivity papers = open(SJManagerActivity.class);
        // The list request carries the id of the user signed in by login().
        assertEquals("10001", api.last("esd/tbExamPaper/selectPaper").form.get("userId"));
        RecyclerView rv = laidOut(papers.findViewById(R.id.rv_data));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("安全生产知识测试", text(rv.getChildAt(0), R.id.tv_title));
        assertEquals("编辑时间：2020-05-08 09:00:00", text(rv.getChildAt(0), R.id.tv_time));
        assertEquals("总分：10", text(rv.getChildAt(0), R.id.tv_total_score));

        // Tapping the row body opens the detail screen for paper 301, while the row's edit menu
        // opens the editor for its own paper, 302.
        rv.getChildAt(0).findViewById(R.id.cl_main).performClick();
        Intent detail = next(papers);
        assertEquals(SJDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("paperId"));
        rv.getChildAt(1).findViewById(R.id.ll_menu_edit).performClick();
        Intent edit = next(papers);
        assertEquals(SJAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("302", edit.getStringExtra("paperId"));
        // The title-bar add button opens the editor; only the target class is checked.
        papers.findViewById(R.id.iv_right).performClick();
        assertEquals(SJAddActivity.class.getName(), next(papers).getComponent().getClassName());

        // After confirming, paper 302 is deleted and its row dropped, taking the count from 2 to 1
        // without a reload.
        rv.getChildAt(1).findViewById(R.id.ll_menu_del).performClick();
        confirm();
        assertEquals("302", api.last("esd/tbExamPaper/delPaper").form.get("paperId"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rv.getAdapter().getItemCount());

        // Recording the request count first makes get(before) the first request sent after the
        // event, which must be the list reload that brings back both rows.
        int before = api.requests().size();
        EventBus.getDefault().post(new CEvent.RefreshTestPaperM());
        finishTasks();
        assertEquals("esd/tbExamPaper/selectPaper", api.requests().get(before).key);
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
