package com.dalvalio.activity.newkecheng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.JubaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The old course page: the course and a report of it. */
public class NewKeChengDetailActivityTest extends AppTest {

    @Test
    public void showsTheCourseAndReportsIt() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewKeChengDetailActivity.class).putExtra("id", "501");
        NewKeChengDetailActivity detail = Robolectric.buildActivity(NewKeChengDetailActivity.class, intent).setup().get();
        finishTasks();
        assertEquals("501", api.last("Kecheng/classDetail").form.get("id"));
        assertEquals("企业管理实务", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.iv_other).performClick();
        clickInPopup(R.id.jubao);
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("501", report.getStringExtra("tid"));
    }
}
