/*
 * Test of the paper detail screen: it loads one paper by id and shows its fields. Its edit button
 * opens the editor for that paper, and delete, once confirmed, calls delPaper, posts a list
 * refresh event and closes the screen.
 */
package com.dalvalio.activity.exam.testpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.event.CEvent;

import org.junit.Test;

public class SJDetailActivityTest extends AppTest {

    @Test
    public void aPaperShownEditedAndDeleted() {
        login();
        // The paperId extra is sent unchanged as the detailPaper form's paperId.
        SJDetailActivity detail = open(SJDetailActivity.class, "paperId", "301");
        assertEquals("301", api.last("esd/tbExamPaper/detailPaper").form.get("paperId"));
        assertEquals("试卷编号：301", text(detail, R.id.tv_no));
        assertEquals("试卷类型：安全生产", text(detail, R.id.tv_type));
        assertEquals("出卷人：王明", text(detail, R.id.tv_author));
        assertEquals("题量：2", text(detail, R.id.tv_q_count));
        assertEquals("考试场次：2", text(detail, R.id.tv_session));

        // Edit passes the same paperId on to the editor.
        detail.findViewById(R.id.bt_edit).performClick();
        Intent edit = next(detail);
        assertEquals(SJAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("301", edit.getStringExtra("paperId"));

        // Delete asks for confirmation first; only after confirm() is delPaper sent.
        detail.findViewById(R.id.bt_del).performClick();
        confirm();
        assertEquals("301", api.last("esd/tbExamPaper/delPaper").form.get("paperId"));
        assertTrue(events.stream().anyMatch(e -> e instanceof CEvent.RefreshTestPaperM));
        assertTrue(detail.isFinishing());
    }
}
