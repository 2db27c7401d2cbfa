/*
 * Checks both modes of the money-detail screen: type 1 lists costs and type 2 lists income, each
 * fetching page 1 from its own endpoint. open() logs in first so the requests carry a user, and
 * cell() inflates one row to read a single text view.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailActivityTest extends AppTest {

    /**
     * Logging in must come before the screen is built, since the screen requests its page as soon
     * as it is created.
     */
    private static DetailActivity open(int type) {
        login();
        // as MyWalletActivity opens it: 1 costs, 2 income
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("type", type);
        return open(DetailActivity.class, intent);
    }

    private static TextView cell(ListView list, int position, int id) {
        // Each call inflates a new row with no recycled view, so the result reflects only the
        // adapter's data for that position.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void costDetailsListTheFirstPage() {
        DetailActivity activity = open(1);

        assertEquals("1", api.last("UCenter/getMyCost").form.get("page"));
        assertEquals("消费明细", text(activity, R.id.tv_title));
        ListView list = activity.findViewById(R.id.lv_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新员工入职培训", cell(list, 0, R.id.tv_kecheng).getText().toString());
        assertEquals("报名免费活动", cell(list, 1, R.id.tv_kecheng).getText().toString());
        // Cost amounts carry a minus sign and the unit suffix, so a zero cost reads -0.0 followed
        // by the unit.
        assertEquals("-0.0豆", cell(list, 1, R.id.tv_xiaofei_money).getText().toString());
    }

    @Test
    public void incomeDetailsShowPlusInGreen() {
        DetailActivity activity = open(2);

        assertEquals("1", api.last("UCenter/getMyInCome").form.get("page"));
        assertEquals("收入明细", text(activity, R.id.tv_title));
        TextView money = cell(activity.findViewById(R.id.lv_content), 0, R.id.tv_xiaofei_money);
        // Income rows use a plus sign and, unlike cost rows, are coloured Color.GREEN.
        assertEquals("+0.0豆", money.getText().toString());
        assertEquals(Color.GREEN, money.getCurrentTextColor());
    }
}
