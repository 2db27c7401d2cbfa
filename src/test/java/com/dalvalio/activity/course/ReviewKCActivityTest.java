package com.dalvalio.activity.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.JubaoActivity;
import com.dalvalio.activity.LecturerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The second copy of the course page: the course, its publisher and a report. */
public class ReviewKCActivityTest extends AppTest {

    @Test
    public void showsTheCourseAndOpensItsLecturerAndReport() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewKCActivity.class).putExtra("id", "501");
        ReviewKCActivity detail = Robolectric.buildActivity(ReviewKCActivity.class, intent).setup().get();
        finishTasks();
        assertEquals("501", api.last("Kecheng/classDetail").form.get("id"));
        assertEquals("企业管理实务", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.rl_faburen).performClick();
        Intent lecturer = shadowOf(detail).getNextStartedActivity();
        assertEquals(LecturerDetailActivity.class.getName(), lecturer.getComponent().getClassName());

        detail.findViewById(R.id.iv_other).performClick();
        clickInPopup(R.id.jubao);
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("501", report.getStringExtra("tid"));
    }
}
