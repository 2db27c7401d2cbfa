/*
 * Takes a user without membership through opening a VIP membership. The expiry line is hidden, and
 * the button opens a dialog of three fee plans. Picking the first plan posts Vip/addVipOrder, and
 * its reply leads to PaymentOrderActivity with the order id, years and amount.
 */
package com.dalvalio.activity.mine.set;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.PaymentOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutVIPActivityTest extends AppTest {

    @Test
    public void aNonMemberPicksAFeePlanAndPaysForTheVipOrder() {
        login();
        AboutVIPActivity activity = open(AboutVIPActivity.class);
        // For a user without membership the expiry line tv_time is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_time).getVisibility());
        Button open = activity.findViewById(R.id.bt_confirm);
        // Without membership the button reads 我要开通.
        assertEquals("我要开通", open.getText().toString());

        open.performClick();
        Dialog plans = ShadowDialog.getLatestDialog();
        ListView list = plans.findViewById(R.id.lv_content);
        // The plan dialog lists three fee plans from the canned reply.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("一年会员", text(first, R.id.name));
        assertEquals("¥98", text(first, R.id.value));
        // Clicking the first plan both places the order and, after its reply, opens payment.
        list.performItemClick(first, 0, 0);
        finishTasks();

        assertEquals("1", api.last("Vip/addVipOrder").form.get("year"));
        // The plan's ¥98 is sent as the amount 98.0 and its year count as 1.
        assertEquals("98.0", api.last("Vip/addVipOrder").form.get("amount"));
        Intent pay = next(activity);
        assertEquals(PaymentOrderActivity.class.getName(), pay.getComponent().getClassName());
        // PaymentOrderActivity receives type 3 for this order together with the returned order id
        // V100011.
        assertEquals(3, pay.getIntExtra("type", 0));
        assertEquals("V100011", pay.getStringExtra("oid"));
        assertEquals("1", pay.getStringExtra("year"));
        // The amount travels as a double extra, so it is compared within 0.001.
        assertEquals(98.0, pay.getDoubleExtra("amount", 0), 0.001);
    }
}
