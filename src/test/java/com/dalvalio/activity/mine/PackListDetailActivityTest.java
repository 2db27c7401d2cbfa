/*
 * Checks a package's detail screen for a user of type 4. It loads Meal/getMealInfo for the id
 * extra and shows the price, the validity, the coupons and the courses. On buy it hands the meal
 * id and price to MealPayActivity. A second case renames the reply's coupon key, and the courses
 * must still be listed.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;

public class PackListDetailActivityTest extends AppTest {

    @Test
    public void packageDetailShowsItsCouponsAndCoursesAndIsBoughtThroughMealPay() {
        login().type = "4";
        // as the package list and HomeFragment open it
        PackListDetailActivity activity = open(PackListDetailActivity.class, "id", "8");
        assertEquals("8", api.last("Meal/getMealInfo").form.get("id"));
        assertEquals("¥2999", text(activity, R.id.tv_money));
        assertEquals("有效期：6个月", text(activity, R.id.tv_time_long));
        ListView coupons = activity.findViewById(R.id.lv_yhq);
        // Coupon and course rows are built with getView directly, without laying out the lists.
        assertEquals("200元满减券", text(coupons.getAdapter().getView(0, null, coupons), R.id.tv_rmk));
        ListView courses = activity.findViewById(R.id.lv_course);
        View course = courses.getAdapter().getView(1, null, courses);
        // Row 1 is course 82, with five courses to choose from.
        assertEquals("课程编号：82", text(course, R.id.tv_no));
        assertEquals("可选课程数：5", text(course, R.id.tv_num));

        activity.findViewById(R.id.btn_buy).performClick();
        Intent pay = next(activity);
        assertEquals(MealPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("8", pay.getStringExtra("meal_id"));
        // The price 2999 travels as a double extra under the name price.
        assertEquals(2999, pay.getDoubleExtra("price", 0), 0.001);
    }

    @Test
    public void aPackageWithoutCouponsStillListsItsCourses() throws Exception {
        // With the key renamed, the reply carries no coupon list under the name the screen reads.
        answerWith("Meal/getMealInfo", "\"coupon\":", "\"coupons\":");
        PackListDetailActivity activity = open(PackListDetailActivity.class, "id", "8");
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_course)).getAdapter().getCount());
    }
}
