/*
 * Checks that each of the seven rows on the exam management screen starts its own tool screen.
 * rows and screens are parallel arrays: clicking rows[i] must start screens[i].
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;


import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.exam.ReviewKSActivity;
import com.dalvalio.activity.exam.StatisticsActivity;
import com.dalvalio.activity.exam.arrange.KSArrangeActivity;
import com.dalvalio.activity.exam.testpaper.SJManagerActivity;
import com.dalvalio.activity.exam.tk.TKMyActivity;
import com.dalvalio.activity.exam.tk.TKPublicActivity;
import com.dalvalio.activity.exam.tk.TKUsedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExamManageActivityTest extends AppTest {

    @Test
    public void eachRowOpensItsExamTool() {
        login();
        ExamManageActivity screen = Robolectric.buildActivity(ExamManageActivity.class).setup().get();
        assertEquals("考试管理", text(screen, R.id.tv_title));
        int[] rows = {R.id.ll_public, R.id.ll_my, R.id.ll_commonly_used, R.id.ll_test_paper_management,
                R.id.ll_exam_arrange, R.id.ll_test_paper_review, R.id.ll_data_statistics};
        Class<?>[] screens = {TKPublicActivity.class, TKMyActivity.class, TKUsedActivity.class, SJManagerActivity.class,
                KSArrangeActivity.class, ReviewKSActivity.class, StatisticsActivity.class};
        // Adding a row to the test means adding its screen at the same index, or every later pair
        // shifts.
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(screen).getComponent().getClassName());
        }
    }
}
