/*
 * Checks that the statistics screen first loads figures over all of the user's exams. Choosing one
 * exam switches it to that exam's figures. The choice comes either through ExamSelectActivity or
 * by posting ResultExamId on the default EventBus, and either way the screen requests topic
 * statistics for that testId. It then hides the all-exams block and shows the exam name, pass
 * count, pass rate and per-question error rates. Clicking the centre chart opens the participants
 * of the chosen exam. When the overall request fails, the message is shown and the chart click
 * opens nothing.
 */
package com.dalvalio.activity.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.arrange.KSParticipantsActivity;
import com.dalvalio.event.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;

public class StatisticsActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    @Test
    public void allExamsThenOneChosenExam() {
        StatisticsActivity statistics = open(StatisticsActivity.class);
        assertEquals("10001", api.last("esd/tbExamScore/dataStatistics").form.get("userId"));
        assertEquals("所有考试人数：20", text(statistics, R.id.tv_all_ks_person));
        // Rates are shown with two decimals and a percent sign, as in 75.00%.
        assertEquals("75.00%", text(statistics, R.id.tv_pass));
        assertEquals("80.00%", text(statistics, R.id.tv_right));

        statistics.findViewById(R.id.ll_exam).performClick();
        Intent pick = next(statistics);
        ExamSelectActivity select = open(ExamSelectActivity.class, pick);
        // The exam picker asks for its list with order "1".
        assertEquals("1", api.last("esd/tbExamTest/listTest").form.get("order"));
        item((RecyclerView) select.findViewById(R.id.rv_data), 0).performClick();
        // Choosing a row finishes the picker; finishTasks then lets the statistics screen run its
        // request for the chosen exam 701.
        assertTrue(select.isFinishing());
        finishTasks();

        assertEquals("701", api.last("esd/tbExamScore/dataTopicStatistics").form.get("testId"));
        assertEquals(View.GONE, statistics.findViewById(R.id.ll_all).getVisibility());
        assertEquals("安全生产知识考试", text(statistics, R.id.tv_exam_name));
        assertEquals("通过人数：9", text(statistics, R.id.tv_only_pass_person));
        assertEquals("56.52%", text(statistics, R.id.tv_center_pass));
        RecyclerView errors = statistics.findViewById(R.id.rv_data);
        // The second row of the error list shows that question's rate, in the same two-decimal
        // form.
        assertEquals("29.00%", ((TextView) item(errors, 1).findViewById(R.id.tv_content)).getText().toString());

        statistics.findViewById(R.id.cp_center).performClick();
        Intent people = next(statistics);
        assertEquals(KSParticipantsActivity.class.getName(), people.getComponent().getClassName());
        // The participants screen gets the chosen exam's testId as an extra.
        assertEquals("701", people.getStringExtra("testId"));
    }

    @Test
    public void anExamNobodyHasTakenYetIsChosen() throws Exception {
        // A success code with an empty data array stands for an exam with no results yet.
        ownData("esd/tbExamScore/dataTopicStatistics", "{\"code\":1,\"msg\":\"\",\"data\":[]}");
        StatisticsActivity statistics = open(StatisticsActivity.class);
        // The exam is chosen by posting the event directly rather than through the picker; the
        // name it carries is shown even though the topic data is empty.
        EventBus.getDefault().post(new CEvent.ResultExamId("702", "静电防护课程考试"));
        finishTasks();
        assertEquals("702", api.last("esd/tbExamScore/dataTopicStatistics").form.get("testId"));
        assertEquals("静电防护课程考试", text(statistics, R.id.tv_exam_name));
    }

    @Test
    public void statisticsThatCannotBeReadShowWhy() throws Exception {
        ownData("esd/tbExamScore/dataStatistics", "{\"code\":0,\"msg\":\"暂无统计数据\"}");
        StatisticsActivity statistics = open(StatisticsActivity.class);
        assertEquals("暂无统计数据", tips());
        statistics.findViewById(R.id.cp_center).performClick();
        // With the overall statistics failed and no exam chosen, clicking the chart starts no
        // screen.
        assertEquals(null, next(statistics));
    }
}
