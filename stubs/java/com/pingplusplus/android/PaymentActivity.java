/*
 * Part of the Ping++ stand-in (com.pingplusplus.android, not served): the screen Pingpp opens for
 * a charge. It pays nothing and answers at once with RESULT_OK and pay_result "cancel" (with empty
 * error_msg and extra_msg), the extras the payment screens read.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        data.putExtra("error_msg", "");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }
}
