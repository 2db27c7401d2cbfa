/*
 * Checks the my-courses list in its three types: on-demand, live and company courses. open()
 * builds the screen with a type extra, and rows() counts the adapter's rows. For company courses,
 * the user's type and hadJg decide which endpoint is called. Failing or empty answers show the
 * empty view or an empty list.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.bean.LoginInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KechengActivityTest extends AppTest {

    /** As "my courses" opens it: type 1 on-demand, 2 live, 3 company courses. */
    private static KechengActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KechengActivity.class).putExtra("type", type);
        return open(KechengActivity.class, intent);
    }

    private static int rows(KechengActivity list) {
        return ((ListView) list.findViewById(R.id.lv_content)).getAdapter().getCount();
    }

    @Test
    public void onDemandLiveAndCompanyCourses() {
        LoginInfo user = login();
        // The type constants are used rather than the numbers, so this still works if their values
        // change.
        KechengActivity list = open(KechengActivity.DIANBO_KECHENG);
        assertEquals("10001", api.last("UCenter/myKechengV1").form.get("uid"));
        assertEquals(2, rows(list));
        // Row 1 opens the course detail with id 504 and marks it as opened from my courses.
        Intent course = clickRow(list, list.findViewById(R.id.lv_content), 1);
        assertEquals(KeChengDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("504", course.getStringExtra("id"));
        assertTrue(course.getBooleanExtra("isFromMyKc", false));

        list = open(KechengActivity.ZHIBO_KECHENG);
        assertEquals("1", api.last("UCenter/myZhiboKcV1").form.get("page"));
        assertEquals(2, rows(list));
        Intent live = clickRow(list, list.findViewById(R.id.lv_content), 0);
        assertEquals(ZhiBoKeChengDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("602", live.getStringExtra("id"));
        // On the live list, tv_other opens the recorded courses, marked by isRecord.
        list.findViewById(R.id.tv_other).performClick();
        assertTrue(next(list).getBooleanExtra("isRecord", false));

        // Changing the returned user before the next open switches the company list's endpoint:
        // type 4 uses getCompanyClass, while type 1 with hadJg uses getMyCompanyClass.
        user.type = "4";
        assertEquals(2, rows(open(KechengActivity.QIYE_KECHENG)));
        assertEquals("10001", api.last("Meal/getCompanyClass").form.get("uid"));
        user.type = "1";
        user.hadJg = true;
        list = open(KechengActivity.QIYE_KECHENG);
        assertEquals("10001", api.last("Meal/getMyCompanyClass").form.get("uid"));
        Intent company = clickRow(list, list.findViewById(R.id.lv_content), 0);
        assertEquals("513", company.getStringExtra("id"));
        // A company course opens with ComeFromPackage set, unlike the on-demand detail.
        assertTrue(company.getBooleanExtra("ComeFromPackage", false));
    }

    @Test
    public void anExpiredPackageShowsNoCourses() throws Exception {
        login().type = "4";
        // A code 0 answer leaves the list with no data, so the empty view shows and the list is
        // hidden.
        ownData("Meal/getCompanyClass", "{\"code\":0,\"msg\":\"套餐过期time\"}");
        KechengActivity list = open(KechengActivity.QIYE_KECHENG);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.lv_content).getVisibility());
    }

    @Test
    public void noLiveCoursesShowsAnEmptyList() throws Exception {
        login();
        // A success answer with null data must still give an adapter, with zero rows.
        ownData("UCenter/myZhiboKcV1", "{\"code\":1,\"msg\":\"ok\",\"data\":null}");
        assertEquals(0, rows(open(KechengActivity.ZHIBO_KECHENG)));
    }
}
