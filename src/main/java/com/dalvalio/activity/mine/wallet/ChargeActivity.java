/*
 * Shows recharge options in a three-column grid and sends the chosen amount on to a payment
 * screen. initData requests the option list, and taskFinished splits the comma-separated rmb_list
 * and beans_list into the parallel arrays rmb and beans. It also fills mData with one index string
 * per rmb entry, so the adapter draws cell i from rmb[i] and beans[i]. Tapping a cell copies its
 * amount into the amount field and records selectedPosition and mBean; the next button checks the
 * amount and starts PaymentOrderActivity. A ChargeSuccessEvent on the event bus closes the screen.
 */
package com.dalvalio.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalio.R;
import com.dalvalio.activity.PaymentOrderActivity;
import com.dalvalio.api.NewApi;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.event.ChargeSuccessEvent;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.StringUtils;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvList;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private TextView tvOther;
    private List<String> mData;
    private TextView etChargeCount;
    /**
     * -1 means no tile has been tapped yet; onClick tests for a value of 0 or more before it
     * indexes rmb with it.
     */
    private int selectedPosition = -1;
    /**
     * Parallel arrays taken from the list response, where index i pairs an amount with its bean
     * count; both stay null until taskFinished has parsed a response.
     */
    String[] beans;
    String[] rmb;
    String mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Registration here is paired with unregister in onDestroy, so the bus stops delivering
        // ChargeSuccessEvent to a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initData() {
        NewApi.getChongZhiList(mActivity, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ChargeSuccessEvent event) {
        finish();
    }

    private void initView() {
        setTitleBar(R.string.charge);
        findViewById(R.id.bt_next).setOnClickListener(this);
        etChargeCount = (TextView) findViewById(R.id.et_charge_count);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        mData = new ArrayList<>();
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_grideview_charge_list, mData) {
            @Override
            protected void convert(BaseViewHolder holder, String charge) {
                // The item string is ignored and the layout position indexes rmb and beans
                // directly, which works because mData holds exactly one entry per rmb element.
                int position = holder.getLayoutPosition();
                TextView tv_charge_money = holder.getView(R.id.tv_charge_money);
                TextView tv_charge_beans = holder.getView(R.id.tv_charge_beans);
                tv_charge_money.setText(rmb[position]);
                tv_charge_beans.setText(getString(R.string.arrival) + beans[position] + getString(R.string.beanValue));
                // Only the selected cell is drawn red; every other cell is reset to black, because
                // recycled holders keep the colour of their last bind.
                if (selectedPosition == position) {
                    tv_charge_money.setTextColor(getResources().getColor(R.color.cmbkb_red));
                    tv_charge_beans.setTextColor(getResources().getColor(R.color.cmbkb_red));
                } else {
                    tv_charge_money.setTextColor(getResources().getColor(R.color.black));
                    tv_charge_beans.setTextColor(getResources().getColor(R.color.black));

                }
            }
        };
        rvList.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            if (rmb != null) {
                etChargeCount.setText(rmb[position]);
            }
            mBean = beans[position];
            selectedPosition = position;
            // Rebinding all cells moves the red highlight from the old selection to the new one.
            mAdapter.notifyDataSetChanged();
        });
    }


    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.bt_next:
                // Empty text is caught first; anything that fails to parse becomes 0 in
                // parseAmount, so "abc" and "-5" both get the must-be-greater-than-0 toast, while
                // "12.5" goes through.
                if (StringUtils.isEmpty(etChargeCount.getText().toString())) {
                    showToast(getString(R.string.the_amount_cannot_be_empty));
                } else if (parseAmount(etChargeCount.getText().toString()) <= 0) {
                    showToast(getString(R.string.the_amount_must_be_greater_than_0));
                } else {
                    intent = new Intent(this, PaymentOrderActivity.class);
                    // Double.valueOf cannot throw here, because parseAmount has already parsed the
                    // same trimmed text. For example, with rmb {"6","30"}, tapping "30" and then
                    // typing "50" sends amount 50.0 with a null bean.
                    intent.putExtra("amount", Double.valueOf(etChargeCount.getText().toString().trim()));
                    // mBean comes from the last tapped tile and is sent only while the amount still matches it.
                    intent.putExtra("bean", selectedPosition >= 0 && rmb[selectedPosition].trim()
                            .equals(etChargeCount.getText().toString().trim()) ? mBean : null);
                    intent.putExtra("type", 2);
                }

                break;

            default:
                break;
        }
        // The intent stays null when validation fails or the id is not handled, so nothing starts.
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Turns a non-numeric entry into 0, so the caller reports it with the same toast as a zero or
     * negative amount.
     */
    private double parseAmount(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return 0;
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
                // getJSONObject throws when "data" is missing or is not an object; returning here
                // leaves the grid empty.
                data = objects.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // optString gives "" for a missing key, and "".split(",") yields one empty element, so
            // a missing list still produces one blank cell.
            String rmb_list = data.optString("rmb_list");
            String beans_list = data.optString("beans_list");
            rmb = rmb_list.split(",");
            beans = beans_list.split(",");
            // The cell count follows rmb; for "6,30,98" the cells are "0", "1" and "2".
            for (int i = 0; i < rmb.length; i++) {
                mData.add("" + i);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
