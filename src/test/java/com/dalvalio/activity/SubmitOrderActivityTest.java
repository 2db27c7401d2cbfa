/*
 * Opens the order confirmation screen with the extras the cart sends for two checked rows. It
 * checks the two-decimal total and the product list. It then confirms that submitting creates a
 * course order with the cart ids and zero points, and hands the returned order id and the total to
 * the payment screen. The submit also posts CreateOrderSuccessEvent and closes the screen.
 */
package com.dalvalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.bean.Product;
import com.dalvalio.event.CreateOrderSuccessEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class SubmitOrderActivityTest extends AppTest {

    @Test
    public void submittedOrderGoesOnToPaymentWithItsTotal() {
        login();
        // as BuycartFragment opens it for two checked cart rows
        ArrayList<Product> products = new ArrayList<>();
        // Two products at 19.9 and 30 add up to the 49.9 passed as totalPrice.
        products.add(new Product("职场沟通技巧", 19.9));
        products.add(new Product("项目管理实战", 30));
        Bundle extras = new Bundle();
        // "cid" joins the checked cart rows' ids with "|", and that string is sent unchanged as
        // addOrder's cid.
        extras.putString("cid", "5|9");
        extras.putSerializable("products", products);
        extras.putDouble("totalPrice", 49.9);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtras(extras);
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();

        // The total is shown with two decimals, so 49.9 reads "49.90".
        assertEquals("49.90", text(activity, R.id.tv_total));
        assertEquals(2, ((ListView) activity.findViewById(R.id.lv_product)).getAdapter().getCount());

        activity.findViewById(R.id.bt_confrim_submit).performClick();
        finishTasks();

        assertEquals("5|9", api.last("UCenter/addOrder").form.get("cid"));
        assertEquals("kecheng", api.last("UCenter/addOrder").form.get("type"));
        // jifen is sent as "0", so no points are applied to this order.
        assertEquals("0", api.last("UCenter/addOrder").form.get("jifen"));
        Intent pay = next(activity);
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries the oid from addOrder's answer, "O5|9", and the same 49.9
        // total as a double.
        assertEquals("O5|9", pay.getStringExtra("oid"));
        assertEquals(49.9, pay.getDoubleExtra("amount", 0), 0.001);
        assertTrue(events.stream().anyMatch(e -> e instanceof CreateOrderSuccessEvent));
        assertTrue(activity.isFinishing());
    }
}
