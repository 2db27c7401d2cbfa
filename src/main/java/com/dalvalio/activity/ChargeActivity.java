/*
 * Lets the user pick a recharge amount from a server-supplied grid and hands it to
 * PaymentOrderActivity. initData requests the list through NewApi. taskFinished splits the
 * comma-separated rmb_list and beans_list into parallel arrays that GridViewAdapter renders.
 * Tapping a cell copies its amount into the amount field and stores the matching bean count. The
 * activity registers on EventBus in onCreate, unregisters in onDestroy, and closes itself whenever
 * a ChargeSuccessEvent arrives.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.StringUtils;
import com.dalvalio.widget.StaticGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {

    private TextView etChargeCount;
    private StaticGridView mStaticGirdView;
    /**
     * rmb and beans are parallel, so index i of each describes the same grid cell; both stay null
     * until the list arrives.
     */
    String[] rmb;
    String[] beans;
    GridViewAdapter gridViewAdapter;
    /**
     * Bean count of the last tapped cell, sent as the bean extra; it stays null if no cell has
     * been tapped.
     */
    String mBean;
    private TextView mTvActvityInstruction;

    private TextView tvOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        // 获取充值列表
        NewApi.getChongZhiList(mActivity, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ChargeSuccessEvent event){
        finish();
    }

    private void initView() {
        setTitleBar(R.string.charge);
        findViewById(R.id.bt_next).setOnClickListener(this);
        etChargeCount = (TextView) findViewById(R.id.et_charge_count);
        mTvActvityInstruction = (TextView) findViewById(R.id.tv_charge_activity);
        mStaticGirdView = (StaticGridView) findViewById(R.id.lv_charger_money_list);
        if (gridViewAdapter == null) {
            gridViewAdapter = new GridViewAdapter();
        }
        mStaticGirdView.setAdapter(gridViewAdapter);
        mStaticGirdView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount is 0 while rmb is null, so cells exist to be tapped only after both
                // arrays have been set.
                if (rmb != null) {
                    etChargeCount.setText(rmb[position]);
                }
                mBean = beans[position];
                // The adapter applies the highlight only when it redraws, hence the explicit
                // notifyDataSetChanged.
                gridViewAdapter.setSelectedPosition(position);
                gridViewAdapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_next:
                if(StringUtils.isEmpty(etChargeCount.getText().toString())){
                    showToast("金额不能为空");
                    break;
                }
                // Parses the displayed text; a tapped cell showing 50 gives 50.0, while a typed 0
                // or negative value stops at the toast.
                Double etCharge = Double.valueOf(etChargeCount.getText().toString().trim());
                if(etCharge <= 0){
                    showToast("金额必须大于0");
                    break;
                }

                intent = new Intent(this, PaymentOrderActivity.class);
                intent.putExtra("amount", Double.valueOf(etChargeCount.getText().toString().trim()));
                intent.putExtra("bean", mBean);
                // Amount goes as a Double, bean as a String, and type as 2 to
                // PaymentOrderActivity.
                intent.putExtra("type", 2);
                break;
        }
        if (intent != null) {
            startActivity(intent);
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
                        // Without a data object the reply is dropped and the grid keeps what it
                        // showed before.
                        data = jsonObject.getJSONObject("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    String rmb_list = data.optString("rmb_list");
                    String beans_list = data.optString("beans_list");
                    // String.split on an empty string gives one empty element, so a missing
                    // rmb_list yields a single blank cell. For example, rmb_list 10,50 with
                    // beans_list 100,500 gives two cells, the second showing 50 and 到账: 500豆值.
                    rmb = rmb_list.split(",");
                    beans = beans_list.split(",");
                    gridViewAdapter.notifyDataSetChanged();
                    // The note is shown only when activity is non-empty, but its text is taken
                    // from remark.
                    if (TextUtils.isEmpty(data.optString("activity"))) {
                        mTvActvityInstruction.setVisibility(View.GONE);
                    } else {
                        mTvActvityInstruction.setVisibility(View.VISIBLE);
                        mTvActvityInstruction.setText("充值优惠活动说明: " + data.optString("remark"));
                    }
                }
            }
        }
    }

    class GridViewAdapter extends BaseAdapter {
        /**
         * -1 means no cell is highlighted, which is the state before the first tap.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public int getCount() {
            return rmb != null ? rmb.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return rmb != null ? rmb[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are recycled, so both colour branches below set both texts explicitly;
                // otherwise a reused view would keep an old highlight.
                convertView = View.inflate(mActivity, R.layout.item_grideview_charge_list, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_charge_money)).setText(rmb[position]);
            ((TextView) convertView.findViewById(R.id.tv_charge_beans)).setText("到账: " + beans[position] + "豆值");
            if (selectedPosition == position) {
                ((TextView) convertView.findViewById(R.id.tv_charge_money)).setTextColor(getResources().getColor(R.color.cmbkb_red));
                ((TextView) convertView.findViewById(R.id.tv_charge_beans)).setTextColor(getResources().getColor(R.color.cmbkb_red));
            } else {
                ((TextView) convertView.findViewById(R.id.tv_charge_money)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) convertView.findViewById(R.id.tv_charge_beans)).setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }
}
