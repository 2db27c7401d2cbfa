/*
 * Shows the result screen after a payment. The "type" extra, defaulting to 1, picks the layout:
 * type 1 keeps the bottom buy buttons and hides bt_back2, other types hide them and show bt_back2.
 * Clicks build an intent that starts only if one was set.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvalio.MainActivity;
import com.dalvalio.R;
import com.dalvalio.activity.mine.MyOrderActivity;
import com.dalvalio.base.BaseActivity;

public class PayResultActivity extends BaseActivity implements View.OnClickListener{
	
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		init();
	}

	private void init() {
		type = getIntent().getIntExtra("type", 1);
		initView();
	}

	private void initView() {
		LinearLayout llBuyBottom = (LinearLayout) findViewById(R.id.ll_buy_bottom);
		findViewById(R.id.bt_check_my_order).setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		Button btBack2 = (Button) findViewById(R.id.bt_back2);
		btBack2.setOnClickListener(this);
		if (type == 1) {
			btBack2.setVisibility(View.GONE);
		}else {
			llBuyBottom.setVisibility(View.GONE);
			btBack2.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.bt_check_my_order:
				intent = new Intent(this, MyOrderActivity.class);
				// Page index 2 selects which tab MyOrderActivity opens on; this screen finishes as
				// the order list opens.
				intent.putExtra("selectPage", 2);
				finish();
				break;
			case R.id.bt_back:
			case R.id.bt_back2:
				intent = new Intent(this, MainActivity.class);
				// CLEAR_TOP returns to an existing MainActivity by removing the screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
