/*
 * Checks the lecturer's order list. The first tab asks Teacher/newMyOrder with status 1 and shows
 * each order's type, buyer and sum, and the second tab asks again with status 2.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;

public class OrderManageActivityTest extends AppTest {

    @Test
    public void lecturerSeesTheFinishedAndClosedOrdersOfHisCourses() throws Exception {
        login();
        // The default reply is empty; this one holds a single order of type 1, shown as 点播.
        answerWith("Teacher/newMyOrder", "\"data\":[]", "\"data\":[{\"name\":\"职场沟通技巧\",\"disPrice\":\"9.5\",\"num\":\"2\","
                + "\"type\":\"1\",\"buyer\":\"张三\",\"account\":\"13900000001\",\"addtime\":\"2026-01-05\",\"photo\":\"\"}]");
        OrderManageActivity activity = open(OrderManageActivity.class);
        assertEquals("1", api.last("Teacher/newMyOrder").form.get("status"));
        View order = row(activity, 0);
        assertEquals("点播", text(order, R.id.tv_type));
        assertEquals("购买者：张三 13900000001", text(order, R.id.tv_content));
        // The sum is price times count: 9.5 × 2 gives 19.0, shown with one decimal.
        assertEquals("共2门课程，合计：19.0", text(order, R.id.tv_rmk));

        ((ViewGroup) activity.findViewById(R.id.tabbarview)).getChildAt(1).performClick();
        idle();
        finishTasks();
        assertEquals("2", api.last("Teacher/newMyOrder").form.get("status"));
    }
}
