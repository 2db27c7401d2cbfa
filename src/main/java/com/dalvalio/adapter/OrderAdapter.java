/*
 * Shows each order JSON object as a list row, with the order's courses in a nested list and a
 * price total. The order's "info" array is handed to JsonUtils to fill a list of course objects.
 * That list feeds the inner ItemAdapter, the pay amount and the fallback total. Three flags fixed
 * at construction decide whether the pay button shows, whether course clicks pass "isFromMyKc",
 * and whether the selection checkbox row is set up. The delete button asks for confirmation in a
 * dialog, then hands the order and its position to the registered OnClickDelListener. Checkbox
 * state is written back into the order objects under "isCheck", so it is kept when rows are
 * rebound.
 */
package com.dalvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.OrderDetailActivity;
import com.dalvalio.activity.PaymentOrderActivity;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.activity.course.ZhiBoKeChengDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.util.DialogUtils;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends CommonAdapter<JSONObject> {

    private boolean mIsShowBuyButton;
    private boolean mIsBuyed;
    private boolean mIsFromClosed;
    /**
     * Same list reference that is passed to the superclass. The detail click and the checkbox
     * listener index it by row position, so it must stay in step with what the adapter shows.
     */
    private List<JSONObject> mDatas;
    private Context mContext;
    private OnClickDelListener mListener;
    /**
     * Passed unchanged as the "type" extra to OrderDetailActivity.
     */
    private int mOrderType;

    public void setOnClickDelListener(OnClickDelListener listener) {
        mListener = listener;
    }

    public interface OnClickDelListener {
        void onClickDel(JSONObject jsonObject, int pos);
    }

    public OrderAdapter(Context context, List<JSONObject> datas, int layoutId,
                        boolean isShowBuyButton, boolean isBuyed, boolean isFromClosed, int type) {
        super(context, datas, layoutId);
        mContext = context;
        mDatas = datas;
        mIsShowBuyButton = isShowBuyButton;
        mIsBuyed = isBuyed;
        mIsFromClosed = isFromClosed;
        mOrderType = type;
    }

    @Override
    public void convert(ViewHolder holder, final JSONObject jsonObject, final int position) {
        // A new list is made on every bind. The pay click, the inner list adapter and the fallback
        // total all read this same list.
        final List<JSONObject> childDatas = new ArrayList<>();
        JsonUtils.transJsonArray2JsonObjects(jsonObject.optJSONArray("info"), childDatas);

        // Visibility is set on every bind, not only when true, because a recycled row may still
        // carry the previous order's state.
        holder.setVisible(R.id.bt_pay, mIsShowBuyButton);
        if (mIsShowBuyButton) {
            holder.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PaymentOrderActivity.class);
                    intent.putExtra("amount", getTotalMoney(childDatas));
                    intent.putExtra("oid", jsonObject.optString("id"));
                    mContext.startActivity(intent);
                }
            });
        }
        // When the flag is false, rl_cb's visibility is not touched here and stays as the layout
        // sets it.
        if (mIsFromClosed) {
            holder.setVisible(R.id.rl_cb, mIsFromClosed);
            initCheckbox(holder, jsonObject, position);
        }
        holder.setOnClickListener(R.id.bt_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                // Reads the order from mDatas by the bound position rather than using jsonObject.
                // Both refer to the same item as long as the list has not changed since binding.
                intent.putExtra("oid", mDatas.get(position).optString("id"));
                intent.putExtra("commented", mDatas.get(position).optString("commented"));
                intent.putExtra("type", mOrderType);
                mContext.startActivity(intent);
            }
        });
        holder.setOnClickListener(R.id.bt_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first listener confirms: it reports to mListener, if one is set, and then
                // closes the dialog. The second listener only closes it. Removing the order is
                // left to the listener.
                DialogUtils.showDialog(mContext, mContext.getString(R.string.confirm_delete), mContext.getString(R.string.ok), mContext.getString(R.string.cancel), 2, 0.8f, 1, 150, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickDel(jsonObject, position);
                        }
                        DialogUtils.hideDialog();
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtils.hideDialog();
                    }
                });
            }
        });
        // Each bind replaces the inner list's click listener and adapter, so a recycled row never
        // keeps another order's courses.
        ListView lvData = holder.getView(R.id.lv_item);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position parameter shadows the row position and indexes childDatas, the
                // courses of this order.
                JSONObject jsonObject = childDatas.get(position);
                Intent intent = null;
                // A type of 1 opens the regular course detail. Any other value, including a
                // missing type that optInt reads as 0, opens the live course detail.
                if (jsonObject.optInt("type") == 1) {
                    intent = new Intent(mContext, KeChengDetailActivity.class);
                } else {
                    intent = new Intent(mContext, ZhiBoKeChengDetailActivity.class);
                }
                // The extra is only added for bought orders; otherwise it is absent.
                if (mIsBuyed) {
                    intent.putExtra("isFromMyKc", true);
                }
                intent.putExtra("id", jsonObject.optString("id"));
                mContext.startActivity(intent);
            }
        });
        ItemAdapter itemAdapter = new ItemAdapter(mContext, childDatas, R.layout.item_unpay);
        lvData.setAdapter(itemAdapter);
        // getDouble throws when "total" is missing or not numeric, and the catch then shows the
        // sum of the courses instead. For example, courses with disPrice "30" and "20" for a
        // non-VIP user show 50.0, formatted by MathUtils.
        try {
            holder.setText(R.id.tv_total, mContext.getString(R.string.total_order_price) + "\n" + MathUtils.remain2String2(jsonObject.getDouble("total")));
        } catch (JSONException e) {
            e.printStackTrace();
            holder.setText(R.id.tv_total, mContext.getString(R.string.total_order_price) + "\n" + MathUtils.remain2String2(getTotalMoney(childDatas)));
        }
    }

    /**
     * Adds getFinalPrice over every course; an empty list gives 0.
     */
    private double getTotalMoney(List<JSONObject> childDatas) {
        double allPrice = 0;
        for (JSONObject jsonObject : childDatas) {
            allPrice += getFinalPrice(jsonObject);
        }
        return allPrice;
    }

    /**
     * A course counts as 0 when the logged-in user's vip is "1" and the course has vipFree 1, or
     * when disPrice is empty or "0". Otherwise disPrice is used, for example "12.5" gives 12.5.
     */
    private double getFinalPrice(JSONObject jsonObject) {
        if (DataLoader.getInstance(mContext).getLoginInfo().vip.equals("1") && jsonObject.optInt("vipFree") == 1) {
            return 0;
        }
        if (TextUtils.isEmpty(jsonObject.optString("disPrice")) || jsonObject.optString("disPrice").equals("0")) {
            return 0;
        }
        // A non-numeric disPrice gives NaN from optDouble, and the order sum then
        // becomes NaN too.
        return jsonObject.optDouble("disPrice");
    }

    /**
     * Binds one course per row of the inner list: title, lecturer, live status, image and price.
     * Because it is an inner class, it uses the outer mContext.
     */
    class ItemAdapter extends CommonAdapter<JSONObject> {

        public ItemAdapter(Context context, List<JSONObject> datas,
                           int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, final int position) {
            holder.setText(R.id.tv_title, jsonObject.optString("name"));
            holder.setText(R.id.tv_teacher, mContext.getString(R.string.lecturer_) + jsonObject.optString("jiangshi"));

            ImageView stateIcon = holder.getView(R.id.iv_play_status);
            final TextView statusText = holder.getView(R.id.tv_play_status);
            // Both status views are made visible first, because cases 2 and 3 below hide them and
            // a recycled row would otherwise stay hidden.
            stateIcon.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);

            // optString turns an int 1 into "1", so this matches the optInt test in the outer
            // click handler for both numeric and string types.
            if (jsonObject.optString("type").equals("1")) {
                stateIcon.setImageResource(R.drawable.e_icon_demand);
                statusText.setText(mContext.getString(R.string.order_kecheng));
                statusText.setTextColor(Color.parseColor("#4bbd1f"));
            } else {
                // A missing zbStatus reads as 0, meaning not started. Values outside 0 to 3 leave
                // the icon image and text content as they were.
                switch (jsonObject.optInt("zbStatus")) {
                    case 2://已结束
                        stateIcon.setVisibility(View.GONE);
                        statusText.setText(mContext.getString(R.string.live_broadcast_is_over));
                        statusText.setTextColor(Color.parseColor("#6B7782"));
                        break;
                    case 1://正在直播
                        stateIcon.setImageResource(R.drawable.e_icon_living);
                        statusText.setText(mContext.getString(R.string.live_broadcast));
                        statusText.setTextColor(Color.parseColor("#8D2037"));
                        break;
                    case 0://未开始
                        stateIcon.setImageResource(R.drawable.c_pause);
                        statusText.setText(mContext.getString(R.string.live_broadcast_has_not_started));
                        statusText.setTextColor(Color.parseColor("#6B7782"));
                        break;
                    case 3:
                        statusText.setVisibility(View.GONE);
                        stateIcon.setVisibility(View.GONE);
                        break;
                }
            }
            holder.setImageFormImageLoader(R.id.iv_kecheng, jsonObject.optString("photo"), 1);
            // Same free test as getFinalPrice, but without the VIP check. A vipFree course with a
            // disPrice still shows that price here, while tv_huiyuan_free is shown beside it.
            if (TextUtils.isEmpty(jsonObject.optString("disPrice")) || jsonObject.optString("disPrice").equals("0")) {
                holder.setText(R.id.tv_money, mContext.getString(R.string.free));
                holder.setVisible(R.id.tv_disPrice, false);
            } else {
                // disPrice is shown as the main amount, and the "price" value goes into the
                // struck-through tv_disPrice view.
                holder.setText(R.id.tv_money, MathUtils.remain2String2(jsonObject.optDouble("disPrice")));
                TextView tvDiscountPrice = holder.getView(R.id.tv_disPrice);
                tvDiscountPrice.setVisibility(View.VISIBLE);
                // The strike-through flag is OR-ed into the existing paint flags, so other flags
                // on the paint stay set.
                tvDiscountPrice.getPaint().setFlags(tvDiscountPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvDiscountPrice.setText(MathUtils.remain2String2(jsonObject.optDouble("price")));
            }
            holder.setVisible(R.id.tv_huiyuan_free, jsonObject.optInt("vipFree") == 1 ? true : false);
        }
    }


    /**
     * Binds the row checkbox to the order's "isCheck" value. The old listener is removed before
     * setChecked, so restoring state on a recycled row does not fire it and write into another
     * order.
     */
    private void initCheckbox(ViewHolder holder, JSONObject jsonObject, final int position) {
       final CheckBox cb = holder.getView(R.id.cb_checkbox);
        // The checkbox itself is hidden; clicks on the rl_cb row toggle it through the listener
        // set below.
        cb.setVisibility(View.GONE);
        cb.setOnCheckedChangeListener(null);
        if (jsonObject.has("isCheck") && jsonObject.optBoolean("isCheck")) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Stores the new state in the order object at this row's position, where the
                    // next bind of that row reads it back.
                    mDatas.get(position).put("isCheck", isChecked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < mDatas.size(); i++) {
                    JSONObject order = mDatas.get(i);
                    if (order.has("isCheck") && order.optBoolean("isCheck")) {
                    }
                }
            }
        });
        // Toggling the checkbox fires the listener above, so a row click and a direct check both
        // update "isCheck".
        holder.setOnClickListener(R.id.rl_cb, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb.setChecked(!cb.isChecked());
            }
        });

    }
}
