/*
 * Shows the products passed in by the caller with their summed price, and on confirm creates a
 * course order on the server. initData runs once per onCreate: it adds every product's price into
 * mTotalPrice, shows that sum as both subtotal and total, and reads the user id from the saved
 * login. Confirm sends the order through Api with this activity as its callback. taskFinished then
 * takes the new order id, opens the payment screen with the total, posts a CreateOrderSuccessEvent
 * on the default EventBus and closes this screen.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.Product;
import com.dalvalio.event.CreateOrderSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

	public static final int TYPE_KECHENG = 1;
	public static final int TYPE_CHARGE = 2;
	public static final int TYPE_VIPCHARGE = 3;
	private Intent mIntent;
	private View mRlJifen;
	private TextView mTvKeyongJifen;
	private int mMoney;
	private LoginInfo mLoginInfo;
	private int mJifen = 0;
	private double mCutoffMoney = 0.0;
	private CheckBox mCb;
	private String mCid;
	/**
	 * Sum of all product prices, accumulated in initData and later passed on as the payment
	 * amount.
	 */
	private double mTotalPrice;
	private String mUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		initView();
		initData();
	}

	private void initView() {
		setTitleBar(R.string.submit_order);
		findViewById(R.id.bt_confrim_submit).setOnClickListener(this);
		mTvKeyongJifen = (TextView) findViewById(R.id.tv_keyong_jifen);
		mCb = (CheckBox) findViewById(R.id.checkbox);
	}

	private void initData() {

		mIntent = getIntent();
		Bundle extras = mIntent.getExtras();
        // The intent must carry extras with a cid and a Serializable product list. Without extras
        // or a product list, the reads below throw.
        mCid = extras.getString("cid");

        List<Product>products =(ArrayList<Product>)extras.getSerializable("products");
		// For example, prices 19.9 and 30.0 add up to 49.9, and both the subtotal and total fields
		// show that same sum.
		for (Product product : products){
			mTotalPrice += product.price;
		}
		((TextView)findViewById(R.id.tv_small)).setText(MathUtils.remain2String2(mTotalPrice));
		((TextView)findViewById(R.id.tv_total)).setText(MathUtils.remain2String2(mTotalPrice));
		ListView lvProduct = findViewById(R.id.lv_product);
		lvProduct.setAdapter(new ProductAdapter(mActivity,products, R.layout.item_submit_order));

		mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
		mUid = mLoginInfo.userId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confrim_submit:
			// Points are reset to 0 on every tap and sent as the string "0", together with the
			// fixed order type "kecheng".
			mJifen = 0;
			Api.addOrder(mUid,mCid,
					"kecheng",
					mJifen + "", this, this);
			break;
		}
	}

	@Override
	public void taskFinished(TaskType taskType, Object result) {
		super.taskFinished(taskType, result);

		if (result == null) {
			return;
		}
		if (result instanceof Error) {
			showTipsDialog(null, ((Error) result).getMessage());
			return;
		}

		switch (taskType) {
		case TaskType_UCenter_addOrder:
			if (result instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) result;
				// The payment screen receives the server's order id and the locally computed
				// total, not an amount taken from the reply.
				String oid = jsonObject.optString("id");
				Intent intent = new Intent(mActivity, PaymentOrderActivity.class);
				intent.putExtra("oid", oid);
				intent.putExtra("amount",mTotalPrice);
				startActivity(intent);
				// Subscribers on the default EventBus are told that an order was created before
				// this screen finishes.
				EventBus.getDefault().post(new CreateOrderSuccessEvent());
				finish();
			}
			break;

		default:
			break;
		}
	}

	class ProductAdapter extends CommonAdapter<Product> {

		public ProductAdapter(Context context, List<Product> mDatas, int itemLayoutId) {
			super(context, mDatas, itemLayoutId);
		}

		@Override
		public void convert(ViewHolder holder, Product o, int position) {
			// Each row shows a product's name and its price formatted by MathUtils.remain2String2.
			holder.setText(R.id.tv_product,o.name);
			holder.setText(R.id.tv_product_price,MathUtils.remain2String2(o.price));

		}
	}

}
