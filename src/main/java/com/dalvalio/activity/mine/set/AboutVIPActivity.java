/*
 * Shows the signed-in user's membership state and lets them pick a paid plan, then hands the
 * created order to the payment screen. Login info from DataLoader sets the screen text and
 * supplies the user id for every call. Plans are fetched on start with Api.getVipFee, and the
 * reply in taskFinished fills mVipFeeArray. The confirm button lists them in a dialog. Tapping one
 * stores its amount and year and requests an order. The order reply starts PaymentOrderActivity
 * with those stored values plus the returned order id.
 */
package com.dalvalio.activity.mine.set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.PaymentOrderActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AboutVIPActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_rmk)
    TextView tvRmk;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * Plan objects from the getVipFee reply, each read for "year" and "money"; an empty list means
     * no plans have arrived yet.
     */
    private List<JSONObject> mVipFeeArray;
    private String mUid;
    /**
     * amount and year are set when a plan is tapped and read back when the order reply arrives, so
     * they describe the most recently tapped plan.
     */
    private double amount;
    private String year;
    private LoginInfo mLoginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_vip);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid=mLoginInfo.userId;
        // A vip value of "0" hides the expiry line and relabels the button; any other value,
        // including null, shows the expiry from vipEndtm instead.
        if("0".equals(mLoginInfo.vip)){
            tvTime.setVisibility(View.GONE);
            btConfirm.setText(getString(R.string.i_want_to_open));
        }else{
            tvTime.setText("2 . "+getString(R.string.member_expiration_date)+" :"+mLoginInfo.vipEndtm);
        }
    }

    private void initData() {
        // Created before the request so both the reply handler and the button handler always have
        // a list to fill or test.
        mVipFeeArray = new ArrayList<>();

        Api.getVipFee(mUid,mActivity,this);

        btConfirm.setOnClickListener(v -> showVipDialog());
    }

    private void showVipDialog() {
        // With no plans loaded, the tap only re-requests them; the reply fills the list but does
        // not open the dialog, so the user must tap again.
        if (mVipFeeArray.isEmpty()) {
            Api.getVipFee(mUid, mActivity, this);
        } else {
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_vip, null);
            ListView lv = inflate.findViewById(R.id.lv_content);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mVipFeeArray directly because the adapter below is built on
                    // that same list.
                    JSONObject vf = mVipFeeArray.get(position);
                    amount = vf.optDouble("money");
                    year = vf.optString("year");
                    // The order request sends year as an int, while the field keeps it as a string
                    // for the payment screen; both come from the same "year" key.
                    Api.addVipOrder(mUid, vf.optInt("year"), vf.optDouble("money"), mActivity, AboutVIPActivity.this);
                    DialogUtils.hideDialog();
                }
            });
            lv.setDivider(null);
            VipFeeAdapter vipFeeAdapter = new VipFeeAdapter(mActivity, mVipFeeArray, R.layout.item_vip_fee);
            lv.setAdapter(vipFeeAdapter);
            DialogUtils.showCustomViewDialog(mActivity, inflate, 2, 0.8f, Gravity.NO_GRAVITY, 0f, true);

            inflate.findViewById(R.id.cancelBtn).setOnClickListener(v -> {
                DialogUtils.hideDialog();
            });
        }
    }


    /**
     * Renders one plan row: a duration label chosen from "year" and the price prefixed with the
     * yuan sign.
     */
    class VipFeeAdapter extends CommonAdapter<JSONObject> {

        public VipFeeAdapter(Context context, List<JSONObject> akyes, int layoutId) {
            super(context, akyes, layoutId);
        }

        @Override
        public void convert(ViewHolder myHolder, JSONObject bean, int position) {
            int year = bean.optInt("year");
            String yr = "";
            // Year 0 maps to the permanent label and 1 through 5 to fixed strings; any other value
            // leaves the label empty. E.g. year 2 with money 198 shows the two-years label and
            // "¥198".
            if ( year == 0 ) {
                yr = getString( R.string.permanent_member );

            } else if ( year == 1 ) {
                yr = getString( R.string.one_year);

            } else if ( year == 2 ) {
                yr = getString( R.string.two_years);
            } else if ( year == 3 ) {
                yr = getString( R.string.three_years);
            } else if ( year == 4 ) {
                yr = getString( R.string.four_years);
            } else if ( year == 5 ) {
                yr = getString( R.string.five_years);
            }
            myHolder.setText(R.id.name, yr);
            myHolder.setText(R.id.value, "¥" + bean.optString("money"));

        }


    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);

        // Null results are ignored and Error results only show their message, so the cases below
        // always get a payload.
        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TaskType_vip_getVipFee:
                if (result instanceof JSONObject) {
                    JSONObject args = (JSONObject) result;
                    // Copies the entries of the reply's "data" array into mVipFeeArray through
                    // JsonUtils, which is what lets the next confirm tap open the dialog.
                    JsonUtils.transJsonArray2JsonObjects(args.optJSONArray("data"), mVipFeeArray);

                }
                break;
            case TaskType_UCenter_addVipOrder:
                // The order id is read from the "data" object. If the reply lacks that key or it
                // is not an object, the exception is printed and no payment screen opens.
                try {
                    JSONObject args = (JSONObject) result;
                    Intent pay = new Intent(mActivity, PaymentOrderActivity.class)
                            .putExtra("amount", amount)
                            .putExtra("year", year)
                            .putExtra("oid", ((JSONObject) args.get("data")).optString("orderId"))
                            .putExtra("type", 3);
                    startActivity(pay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
