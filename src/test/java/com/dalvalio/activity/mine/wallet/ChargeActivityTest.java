/*
 * Checks recharging. Amount tiles fill the amount field, and the next button opens
 * PaymentOrderActivity as payment type 2 with the amount and, when the amount still matches the
 * picked tile, that tile's beans. An empty or zero amount is refused with a toast and opens
 * nothing.
 */
package com.dalvalio.activity.mine.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.PaymentOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChargeActivityTest extends AppTest {

    private ChargeActivity activity;

    @Before
    public void openFromWallet() {
        login();
        activity = open(ChargeActivity.class);
    }

    @Test
    public void aPickedAmountGoesToPaymentAsARecharge() {
        RecyclerView tiles = activity.findViewById(R.id.rv_list);
        // The canned reply offers three amount tiles.
        assertEquals(3, tiles.getAdapter().getItemCount());
        // laidOut lays out the RecyclerView, which getChildAt needs before it can return tile
        // views.
        laidOut(tiles);
        // Tile 1 shows 到账500豆, that is, 500 beans credited.
        assertEquals("到账500豆", text(tiles.getChildAt(1), R.id.tv_charge_beans));

        tiles.getChildAt(1).performClick();
        // Picking tile 1 fills its amount of 50 into the amount field.
        assertEquals("50", text(activity, R.id.et_charge_count));
        activity.findViewById(R.id.bt_next).performClick();

        Intent pay = next(activity);
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        // A recharge opens payment as type 2, with the amount as a double and the tile's beans as
        // the text 500.
        assertEquals(2, pay.getIntExtra("type", 0));
        assertEquals(50.0, pay.getDoubleExtra("amount", 0), 0.001);
        assertEquals("500", pay.getStringExtra("bean"));
    }

    @Test
    public void emptyOrZeroAmountIsRefused() {
        activity.findViewById(R.id.bt_next).performClick();
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());

        // Empty and zero are refused with different toasts: 充值金额不能为空 for empty, then 充值金额必须大于0 for
        // 0.
        type(activity, R.id.et_charge_count, "0");
        activity.findViewById(R.id.bt_next).performClick();
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts any screen.
        assertNull(next(activity));
    }

    @Test
    public void aChangedAmountIsNotSentWithThePickedTilesBeans() {
        // Tile 1 is picked, and then the typed 30 replaces its amount of 50.
        laidOut((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        type(activity, R.id.et_charge_count, "30");
        activity.findViewById(R.id.bt_next).performClick();
        // Once the amount no longer matches the picked tile, no bean extra is sent, so 30 is never
        // paired with the tile's 500 beans.
        assertNull(next(activity).getStringExtra("bean"));
    }
}
