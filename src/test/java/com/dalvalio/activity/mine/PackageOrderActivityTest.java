/*
 * Opens the package-order list with a logged-in user, checks its two rows, then taps pay and
 * cancel on the unpaid row. Paying is checked through the intent handed to MealPayActivity.
 * Cancelling goes through a confirm dialog, an Order/cancelOrder request, a toast and a reload of
 * page 1.
 */
package com.dalvalio.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PackageOrderActivityTest extends AppTest {

    @Test
    public void unpaidPackageOrderIsPaidOrCancelledAndAClosedOneOffersNeither() {
        // The user's type is set before the screen opens, so the value is already in place while
        // the screen is created and loads its first page.
        login().type = "4";
        // as MineFragment's "package orders" opens it
        PackageOrderActivity activity = open(PackageOrderActivity.class);
        // The first load asks for page 1 of Order/getMyMealOrdr.
        assertEquals("1", api.last("Order/getMyMealOrdr").form.get("page"));
        ListView list = activity.findViewById(R.id.lv_content);
        View unpaid = list.getAdapter().getView(0, null, list);
        assertEquals("待支付", text(unpaid, R.id.tv_status));
        assertEquals("订单号：M0001", text(unpaid, R.id.tv_order_no));
        // Only the unpaid row shows the button group. The closed row below must hide it with GONE,
        // so a closed order offers neither pay nor cancel.
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.group_btn).getVisibility());
        View closed = list.getAdapter().getView(1, null, list);
        assertEquals("已关闭", text(closed, R.id.tv_status));
        assertEquals(View.GONE, closed.findViewById(R.id.group_btn).getVisibility());

        // Pay hands the row's order number to MealPayActivity as the orderNum extra. The order
        // number comes from the row, not from its label text.
        unpaid.findViewById(R.id.btn_pay).performClick();
        Intent pay = next(activity);
        assertEquals(MealPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("M0001", pay.getStringExtra("orderNum"));

        unpaid.findViewById(R.id.btn_cancel).performClick();
        // The recorded requests are cleared between the cancel tap and the dialog's confirm.
        // Because of this, the getMyMealOrdr request checked at the end can only come from the
        // reload after cancelling, not from the first load.
        api.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Pending work is run here, so the cancel request and its reply are handled before the
        // checks below.
        finishTasks();
        assertEquals("M0001", api.last("Order/cancelOrder").form.get("orderNum"));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", api.last("Order/getMyMealOrdr").form.get("page"));
    }
}
