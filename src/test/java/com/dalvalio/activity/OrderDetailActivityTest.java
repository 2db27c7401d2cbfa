/*
 * Opens the order detail screen the way the order list does, with an order id, a rated flag and
 * the tab type. It then checks what the screen loads and where its single action button leads. An
 * unpaid order (type 1) shows its status, number, two-decimal total and course rows, and its
 * button opens payment for the amount due. A finished, unrated order (type 2, commented "0")
 * relabels the same button as a review action aimed at the first course.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.mine.RattingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailActivityTest extends AppTest {

    @Before
    public void loggedIn() {
        login();
    }

    /** As OrderAdapter opens it from an order list tab (1 unpaid, 2 finished). */
    private static OrderDetailActivity open(int type, String commented) {
        // The three extras are what the screen reads: "oid" picks the order, "commented" is a
        // "0"/"1" text flag, and "type" is the list tab number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("oid", "77").putExtra("commented", commented).putExtra("type", type);
        return open(OrderDetailActivity.class, intent);
    }

    @Test
    public void unpaidOrderShowsItsDetailAndOpensPaymentForTheAmountDue() {
        OrderDetailActivity activity = open(1, "0");

        assertEquals("77", api.last("UCenter/orderDetailV1").form.get("oid"));
        assertEquals("订单状态：待支付", text(activity, R.id.tv_order_status));
        assertEquals("NO77", text(activity, R.id.tv_order_num));
        // The total is formatted to two decimals, so 149.9 shows as "149.90". The payment intent
        // below still carries the plain double 149.9.
        assertEquals("149.90", text(activity, R.id.tv_actual_total));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        ListView goods = activity.findViewById(R.id.lv_good);
        assertEquals(2, goods.getAdapter().getCount());
        // Row 1 is the second course, whose lecturer line gets the label prefix. Its count field
        // shows only "/20", with nothing in front of the slash.
        View row = goods.getAdapter().getView(1, null, goods);
        assertEquals("讲师：李老师", text(row, R.id.tv_teacher));
        assertEquals("/20", text(row, R.id.tv_total_count));

        activity.findViewById(R.id.bt_pay_now).performClick();
        Intent pay = next(activity);
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("77", pay.getStringExtra("oid"));
        assertEquals(149.9, pay.getDoubleExtra("amount", 0), 0.001);
    }

    @Test
    public void finishedOrderNotYetRatedOpensRatingForItsFirstCourse() {
        // Type 2 with commented "0" is the one case where bt_pay_now becomes the write-review
        // button instead of the pay button.
        OrderDetailActivity activity = open(2, "0");

        assertEquals("订单状态：待评价", text(activity, R.id.tv_order_status));
        Button button = activity.findViewById(R.id.bt_pay_now);
        assertEquals("写评价", button.getText().toString());
        button.performClick();
        Intent rate = next(activity);
        assertEquals(RattingActivity.class.getName(), rate.getComponent().getClassName());
        // The rating screen gets the gid of the order's first course, 301, even though the order
        // holds more than one.
        assertEquals("301", rate.getStringExtra("gid"));
    }
}
