/*
 * Opens the wallet for user 10001, checks that the bean balance comes from Beans/accountBeans and
 * that the withdrawal area is hidden. It then follows the details, recharge and bank-card links to
 * their screens.
 */
package com.dalvalio.activity.mine.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalvalio.AppTest;
import com.dalvalio.R;
import com.dalvalio.activity.DetailActivity;

import org.junit.Test;

public class MyWalletActivityTest extends AppTest {

    @Test
    public void walletShowsTheBeanBalanceAndLeadsToDetailsRechargeAndCards() {
        login();
        MyWalletActivity activity = open(MyWalletActivity.class);

        // The balance is requested for the logged-in user's id.
        assertEquals("10001", api.last("Beans/accountBeans").form.get("uid"));
        assertEquals("我的钱包", text(activity, R.id.tv_title));
        // The canned balance shows as 0.
        assertEquals("0", text(activity, R.id.tv_consume_money));
        // The withdrawal area ll_tixian stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tixian).getVisibility());

        activity.findViewById(R.id.shouru_mingxi).performClick();
        Intent details = next(activity);
        assertEquals(DetailActivity.class.getName(), details.getComponent().getClassName());
        // The details link opens DetailActivity with type 2.
        assertEquals(2, details.getIntExtra("type", 0));
        activity.findViewById(R.id.bt_charge).performClick();
        assertEquals(ChargeActivity.class.getName(), next(activity).getComponent().getClassName());
        // tv_other leads to the bank-card list.
        activity.findViewById(R.id.tv_other).performClick();
        assertEquals(BankCardActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
