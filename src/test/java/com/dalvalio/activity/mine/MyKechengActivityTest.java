/*
 * Checks that the my-courses menu opens KechengActivity from each of its three course rows,
 * passing types 1, 2 and 3 in row order. The internal-company row opens PInternalActivity instead.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.KechengActivity;
import com.dalvalio.activity.course.PInternalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyKechengActivityTest extends AppTest {

    @Test
    public void eachRowOpensItsCourseList() {
        login();
        MyKechengActivity screen = Robolectric.buildActivity(MyKechengActivity.class).setup().get();
        // Row order sets the type: index i sends type i + 1, so rl_qiye_taocan at index 2 sends 3.
        int[] rows = {R.id.rl_dianbo_kecheng, R.id.rl_living_kecheng, R.id.rl_qiye_taocan};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            Intent list = next(screen);
            assertEquals(KechengActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra("type", 0));
        }
        screen.findViewById(R.id.rl_qiye_neibu).performClick();
        assertEquals(PInternalActivity.class.getName(), next(screen).getComponent().getClassName());
    }
}
