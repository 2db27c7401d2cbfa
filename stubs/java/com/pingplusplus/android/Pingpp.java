/*
 * Stand-in for com.pingplusplus.android.Pingpp (the Ping++ payment SDK, not served): it takes the
 * charge the app's server made and opens PaymentActivity for a result, as the screens expect
 * (onActivityResult with REQUEST_CODE_PAYMENT). No payment can be made here, so the answer is
 * always "cancel".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x7A1;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("charge", charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
