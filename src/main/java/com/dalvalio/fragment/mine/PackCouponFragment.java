/*
 * Shows the card pack's coupons from a list delivered by an event rather than fetched here. The
 * fragment registers with EventBus once its views exist and unregisters in onDestroy. onEvent runs
 * on the main thread, builds a new list and adapter each time, and switches between the list and
 * the empty view. Because the subscription is sticky, the last coupon event posted before
 * registration is delivered as soon as register is called.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 卡包优惠券列表
 */
public class PackCouponFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    private CouponAdapter couponAdapter;
    private LoginInfo mLoginInfo;
    private String mUid;
    private boolean mIsLoadMore = false;
    private List<JSONObject> mDatas;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_coupon_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Registration must come after the views are bound, because a sticky event can reach
        // onEvent during this call and onEvent uses lvContent and rlEmpty.
        EventBus.getDefault().register(this);
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so it can change views
     * directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.setCouponDatas event) {
        // Each event starts from a new list and adapter, so rows from an earlier event are
        // dropped.
        mDatas = new ArrayList<>();
        couponAdapter = new CouponAdapter(mActivity,mDatas,R.layout.item_package_coupon);
        lvContent.setAdapter(couponAdapter);
        // A non-empty list fills the rows and hides the empty view; an empty one hides the list
        // and shows the empty view.
        if (event.list.size() > 0) {
            lvContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            mDatas.clear();
            mDatas.addAll(event.list);
            couponAdapter.notifyDataSetChanged();
        }else {
            lvContent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            rlEmpty.contentEmpty();
        }
    }


    private void initListView() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops later coupon events from reaching the views of a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills one item_package_coupon row from each coupon JSON object.
     */
    class CouponAdapter extends CommonAdapter<JSONObject>{

        public CouponAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_name,item.optString("discount_coupon_name"));
            // The money field, the dollar string and the coupon type name are joined with no
            // spaces between them.
            holder.setText(R.id.tv_rmk,item.optString("money")+
                    getString(R.string.dollar)+item.optString("coupon_type_neme"));

        }
    }
}
