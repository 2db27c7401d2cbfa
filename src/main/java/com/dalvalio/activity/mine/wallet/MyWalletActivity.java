/*
 * Shows the signed-in user's bean balances and links to detail lists, recharge, bank cards and the
 * password screens. onCreate registers for events, inflates the layout and binds the annotated
 * views through ButterKnife in initView, then initData requests account data for the logged-in
 * user id. taskFinished fills in the balances and, based on the response's "type" field, chooses
 * which rows to show and which title to set. onClick turns each handled tap into an intent that a
 * single startActivity call at the end launches. The password popup is built on first use and
 * reused after that, and a ChargeSuccessEvent closes this screen just as it closes the charge
 * screen.
 */
package com.dalvalio.activity.mine.wallet;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.DetailActivity;
import com.dalvalio.activity.VerifyActivity;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的秀币
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until showPopupWindow first runs; the tv_edit_pwd and tv_forget_pwd cases dismiss it,
     * and those ids only get listeners from the popup's own view, so it already exists when they
     * fire.
     */
    private PopupWindow mPopWindow;
    private ImageView ivPassWord;
    private TextView tvOther;
    private TextView mTvConsumeMoney;
    private TextView mTvWithdrawalsMoney;
    private LinearLayout ll_tixian;
    private View view_one;
    /**
     * These fields are assigned directly by MyWalletActivity_ViewBinding in the same package, so
     * they cannot be private.
     */
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.tv_red_envelope_money)
    TextView tvRedEnvelopeMoney;
    @BindView(R.id.ll_red_envelope)
    LinearLayout llRedEnvelope;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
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
        finish();
    }

    private void initView() {
        // The content view must be set before ButterKnife.bind and the findViewById calls, because
        // both search the inflated layout and the binding treats its views as required.
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        findViewById(R.id.xiaofei_mingxi).setOnClickListener(this);
        findViewById(R.id.shouru_mingxi).setOnClickListener(this);
        findViewById(R.id.bt_charge).setOnClickListener(this);
        view_one = findViewById(R.id.view_one);
        ll_tixian = (LinearLayout) findViewById(R.id.ll_tixian);
        mTvConsumeMoney = (TextView) findViewById(R.id.tv_consume_money);
        mTvWithdrawalsMoney = (TextView) findViewById(R.id.tv_withdrawals_money);
        ivPassWord = (ImageView) findViewById(R.id.iv_other);
        // The lock icon is set up and wired to the popup but starts hidden, while tvOther is shown
        // with the bank card label.
        ivPassWord.setImageResource(R.drawable.e_lock);
        ivPassWord.setVisibility(View.GONE);
        ivPassWord.setOnClickListener(this);
        tvOther=(TextView) findViewById(R.id.tv_other);
        tvOther.setText(R.string.bank_card);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setOnClickListener(this);
    }


    private void initData() {
        // Account data is keyed by the logged-in user's id; the balances and visible rows stay at
        // their layout defaults until the response is handled in taskFinished.
        NewApi.accountBeans(DataLoader.getInstance(mActivity).getLoginInfo().userId, this, this);
    }


    @Override
    public void onClick(View view) {
        // Only the cases that build an intent launch through the shared call below; tv_other
        // starts BankCardActivity with openActivity instead.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_edit_pwd:
                intent = new Intent(this, VerifyActivity.class);
                intent.putExtra("type", VerifyActivity.TYPE_EDITPWD);
                mPopWindow.dismiss();
                break;
            case R.id.tv_forget_pwd:
                mPopWindow.dismiss();
                intent = new Intent(this, VerifyActivity.class);
                intent.putExtra("type", VerifyActivity.TYPE_FORGET);
                break;
            case R.id.iv_other:
                showPopupWindow();
                break;
            case R.id.xiaofei_mingxi:
                intent = new Intent(this, DetailActivity.class);
                intent.putExtra("type", DetailActivity.XIAOFEI_DETAIL);

                break;
            case R.id.shouru_mingxi:
                intent = new Intent(this, DetailActivity.class);
                intent.putExtra("type", DetailActivity.SHOURU_DETAIL);
                break;
            case R.id.bt_charge:
                intent = new Intent(this, ChargeActivity.class);

                break;
            case R.id.tv_other:
                openActivity(BankCardActivity.class);
                break;

            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    private void showPopupWindow() {
        // The popup is built only once; later calls skip this block and just show the existing
        // window.
        if (mPopWindow == null) {
            View v = inflater.inflate(R.layout.popup_password, null);
            v.findViewById(R.id.tv_edit_pwd).setOnClickListener(this);
            v.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
            // A PopupWindow built from a bare view has no size of its own, so the width is set to
            // 110dp converted to pixels and the height wraps its content.
            mPopWindow = new PopupWindow(v);
            mPopWindow.setWidth(DensityUtils.dp2px(mActivity, 110));
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Being focusable and outside-touchable, with a background drawable set, lets a tap
            // outside the window or the back key dismiss it.
            mPopWindow.setFocusable(true);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // The overload with a gravity argument exists only from API 19, so older devices fall back
        // to the three-argument anchor call.
        if (Build.VERSION.SDK_INT >= 19) {
            mPopWindow.showAsDropDown(ivPassWord, 0, 0, 5);
        } else {
            mPopWindow.showAsDropDown(ivPassWord, 0, 0);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
        } else if (result instanceof JSONObject) {
            JSONObject objects = (JSONObject) result;
            JSONObject data = null;
            try {
                data = objects.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // Type "1" shows only the consume balance and hides the withdrawal and red-envelope
            // rows with their dividers; "2" shows everything; "4" shows the red envelope but hides
            // the withdrawal row. Any other value leaves the layout defaults and sets no title.
            String accountType = data.optString("type");
            if ("1".equals(accountType)) {
                mTvConsumeMoney.setText(data.optString("consumeBeans"));
                // A fixed "0" is written here even though the withdrawal row is hidden for this
                // type.
                mTvWithdrawalsMoney.setText("0");
                view_one.setVisibility(View.GONE);
                ll_tixian.setVisibility(View.GONE);
                viewTwo.setVisibility(View.GONE);
                llRedEnvelope.setVisibility(View.GONE);
                setTitleBar(R.string.wodeqianbao);
            } else if ("2".equals(accountType)) {
                mTvConsumeMoney.setText(data.optString("consumeBeans"));
                mTvWithdrawalsMoney.setText(data.optString("cashBeans"));
                tvRedEnvelopeMoney.setText(data.optString("red_packet"));
                view_one.setVisibility(View.VISIBLE);
                ll_tixian.setVisibility(View.VISIBLE);
                viewTwo.setVisibility(View.VISIBLE);
                llRedEnvelope.setVisibility(View.VISIBLE);
                setTitleBar(R.string.financial_management);
            } else if ("4".equals(accountType)) {
                //企业钱包
                mTvConsumeMoney.setText(data.optString("consumeBeans"));
                // cashBeans is still written for type "4", but it stays unseen because ll_tixian
                // is hidden just below.
                mTvWithdrawalsMoney.setText(data.optString("cashBeans"));
                tvRedEnvelopeMoney.setText(data.optString("red_packet"));
                view_one.setVisibility(View.VISIBLE);
                ll_tixian.setVisibility(View.GONE);
                viewTwo.setVisibility(View.VISIBLE);
                llRedEnvelope.setVisibility(View.VISIBLE);
                setTitleBar(R.string.corporate_wallet);
            }
        }
    }

}
