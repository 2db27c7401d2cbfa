/*
 * Opens the package list the way the home page's "more packages" link does and checks its rows,
 * the detail link and the buy button. Whether buying goes through depends on the type set on the
 * logged-in user: type "4" reaches MealPayActivity, while type "1" gets a refusal toast and no new
 * screen.
 */
package com.dalvalio.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.mine.MealPayActivity;
import com.dalvalio.activity.mine.PackListDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PackOrderListActivityTest extends AppTest {

    /** As HomeFragment's "more packages" opens it. */
    private static PackOrderListActivity open() {
        return open(PackOrderListActivity.class);
    }

    @Test
    public void packagesListedOpenTheirDetailAndACompanyBuysOne() {
        login().type = "4";
        PackOrderListActivity activity = open();
        assertEquals("课程套餐", text(activity, R.id.tv_title));
        ListView list = activity.findViewById(R.id.lv_content);
        // The adapter builds row 0 directly, so its buttons can be clicked without laying out the
        // list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("套餐价格：¥2999", text(row, R.id.tv_price));
        assertEquals("套餐时长：6个月", text(row, R.id.tv_time));

        // The click uses position 1, so detail opens the second package, id "9", while row 0's buy
        // button below belongs to the first package, "8".
        list.performItemClick(row, 1, 1);
        Intent detail = next(activity);
        assertEquals(PackListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("id"));

        row.findViewById(R.id.bt_buy).performClick();
        Intent pay = next(activity);
        assertEquals(MealPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("8", pay.getStringExtra("meal_id"));
        // The price travels as a double, hence the small tolerance in the comparison.
        assertEquals(2999, pay.getDoubleExtra("price", 0), 0.001);
        assertEquals("企业培训套餐（基础版）", pay.getStringExtra("name"));
    }

    @Test
    public void onlyACompanyMayBuyAPackage() {
        login().type = "1";
        PackOrderListActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_content);
        list.getAdapter().getView(0, null, list).findViewById(R.id.bt_buy).performClick();
        assertEquals("课程套餐仅限企业用户购买", ShadowToast.getTextOfLatestToast());
        // next gives null here because no screen was started.
        assertNull(next(activity));
    }
}
