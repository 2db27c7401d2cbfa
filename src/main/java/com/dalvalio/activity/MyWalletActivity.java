/*
 * Wallet screen: on creation it requests the user's account balance with NewApi.accountBeans, and
 * taskFinished fills in the consumable balance and, for accounts whose data type is "2", the
 * withdrawable balance and its section. Row clicks open DetailActivity with type 1 or 2, or
 * ChargeActivity. The lock icon in the title bar opens a popup whose two items open VerifyActivity
 * with type 1 or 2; the activity is the click listener for its own views and the popup's. A
 * ChargeSuccessEvent from EventBus closes the screen.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title-bar image view that opens the popup and serves as its anchor.
     */
    private ImageView ivPassWord;
    /**
     * Built on the first tap of the lock icon and reused afterwards; the popup item cases in
     * onClick can only fire once it exists.
     */
    private PopupWindow mPopWindow;
    private TextView mTvConsumeMoney;
    private TextView mTvWithdrawalsMoney;
    private View view_one;
    private LinearLayout ll_tixian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        DataLoader.getInstance(mActivity).getLoginInfo();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ChargeSuccessEvent event) {
        // Closes the wallet once a charge succeeds; registered in onCreate and unregistered in
        // onDestroy.
        finish();
    }

    private void initView() {
        setContentView(R.layout.activity_my_wallet);
        setTitleBar(R.string.wodeqianbao);
        findViewById(R.id.xiaofei_mingxi).setOnClickListener(this);
        findViewById(R.id.shouru_mingxi).setOnClickListener(this);
        findViewById(R.id.bt_charge).setOnClickListener(this);
        view_one = findViewById(R.id.view_one);
        ll_tixian = (LinearLayout) findViewById(R.id.ll_tixian);
        mTvConsumeMoney = (TextView) findViewById(R.id.tv_consume_money);
        mTvWithdrawalsMoney = (TextView) findViewById(R.id.tv_withdrawals_money);
        ivPassWord = (ImageView) findViewById(R.id.iv_other);
        ivPassWord.setImageResource(R.drawable.e_lock);
        ivPassWord.setVisibility(View.VISIBLE);
        ivPassWord.setOnClickListener(this);
    }

    private void initData() {
        LoginInfo loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // The balance reply is handled in taskFinished.
        NewApi.accountBeans(loginInfo.userId, this, this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.xiaofei_mingxi:
                intent = new Intent(this, DetailActivity.class);
                intent.putExtra("type", 1);
                break;
            case R.id.shouru_mingxi:
                intent = new Intent(this, DetailActivity.class);
                intent.putExtra("type", 2);
                break;
            case R.id.bt_charge:
                intent = new Intent(this, ChargeActivity.class);
                break;
            case R.id.iv_other:
                showPopupWindow();
                break;
            // Popup items close the popup before VerifyActivity is started with their type.
            case R.id.tv_edit_pwd:
                intent = new Intent(this, VerifyActivity.class);
                intent.putExtra("type", 1);
                mPopWindow.dismiss();
                break;
            case R.id.tv_forget_pwd:
                mPopWindow.dismiss();
                intent = new Intent(this, VerifyActivity.class);
                intent.putExtra("type", 2);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void showPopupWindow() {
        if (mPopWindow == null) {
            // Inflated without a parent because the popup supplies its own window.
            View popupView = inflater.inflate(R.layout.popup_password, null);
            popupView.findViewById(R.id.tv_edit_pwd).setOnClickListener(this);
            popupView.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
            mPopWindow = new PopupWindow(popupView);
            // A fixed 110dp width, converted to pixels for the device density; the height follows
            // the content.
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110.0F));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable and outside-touchable together with a background drawable let a tap
            // outside the popup or the back key dismiss it.
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        // The showAsDropDown overload taking a gravity exists from API 19; it is passed gravity 5
        // there, while older versions use the three-argument form with its default alignment.
        if (Build.VERSION.SDK_INT >= 19) {
            mPopWindow.showAsDropDown(ivPassWord, 0, 0, 5);
        } else {
            mPopWindow.showAsDropDown(ivPassWord, 0, 0);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    JSONObject data = null;
                    try {
                        // getJSONObject throws when "data" is missing or not an object; the
                        // exception is logged and the method returns without touching the views.
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (data == null) {
                        return;
                    }
                    // Type "1" shows only the consumable balance, sets the withdrawable text to
                    // "0" and hides the withdrawal section; type "2" shows both balances and the
                    // section; any other type leaves the views as they were.
                    String type1 = data.optString("type");
                    if ("1".equals(type1)) {
                        mTvConsumeMoney.setText(data.optString("consumeBeans"));
                        mTvWithdrawalsMoney.setText("0");
                        view_one.setVisibility(View.GONE);
                        ll_tixian.setVisibility(View.GONE);
                    } else if ("2".equals(type1)) {
                        mTvConsumeMoney.setText(data.optString("consumeBeans"));
                        mTvWithdrawalsMoney.setText(data.optString("cashBeans"));
                        view_one.setVisibility(View.VISIBLE);
                        ll_tixian.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
