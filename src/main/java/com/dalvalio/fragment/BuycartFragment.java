/*
 * Shows the signed-in user's cart as a paged, swipeable list and turns the rows the user ticks
 * into an order. Pages come from Api.getCart and arrive in taskFinished, which either replaces or
 * appends to mBuyCartDatas. That one list of JSONObjects is shared with the adapter and is where
 * each row's isCheck flag lives, so the row checkboxes, the select-all box and the total all read
 * and write it. orderTotalMoney is summed afresh on each tick change and sent with the selected
 * ids to SubmitOrderActivity. A delete from a row's swipe menu, or a CreateOrderSuccessEvent,
 * triggers another request.
 */
package com.dalvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.SubmitOrderActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.Product;
import com.dalvalio.config.ImageConfig;
import com.dalvalio.event.CreateOrderSuccessEvent;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.MathUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.swipe.BaseSwipeAdapter;
import com.dalvalio.widget.swipe.DragEdge;
import com.dalvalio.widget.swipe.ShowMode;
import com.dalvalio.widget.swipe.ViewCell;
import com.dalvalio.widget.swipe.ZSwipeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuycartFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.em_gouwuche)
    EmptyView emGouwuche;
    @BindView(R.id.iv_all_checkbox)
    CheckBox ivAllCheckbox;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_total_money_name)
    TextView tvTotalMoneyName;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.bt_jiesuan)
    Button btJiesuan;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    private SwipeAdapter mBuyCartAdapter;

    /**
     * True while the pending request is a next-page load; taskFinished reads it to choose between
     * appending and replacing, and to roll curPage back on failure.
     */
    private boolean mIsLoadMore = false;
    private List<JSONObject> mBuyCartDatas;
    /**
     * curPage starts at 1 and is sent as a string; pageSize is never sent and is only compared
     * with the returned row count to decide whether more pages exist.
     */
    private int curPage = 1, pageSize = 10;
    private String mUid;
    /**
     * Sum of getFinalPrice over the rows whose isCheck is true, rebuilt from zero in each checkbox
     * handler rather than adjusted step by step.
     */
    private double orderTotalMoney = 0;
    /**
     * Set around code that unchecks the select-all box, so that box's listener returns early
     * instead of clearing every row.
     */
    private boolean mIgnoreAllCheck = false;

    public BuycartFragment() {
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so CreateOrderSuccessEvent is delivered only
        // while the fragment is alive.
        EventBus.getDefault().register(this);
        // The user id is read once here and reused for every cart request and delete; a later
        // change of account is not picked up until initData runs again.
        mUid = CacheHandler.getInstance().getLoginInfo(mActivity).userId;
        // Relies on mPullRefreshListView, which initPullRefreshLayout sets from the bound
        // pullRefreshLayout.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // With a null parent, the layout's root layout_ attributes produce no LayoutParams here.
        return inflater.inflate(R.layout.fragment_buycart, null);
    }

    @Override
    protected void initFindViewById(View v) {

        btJiesuan.setOnClickListener(this);
        initPullRefreshLayout();
        // Creates mBuyCartDatas, which both checkbox listeners read, so it must exist before any
        // check event can fire.
        initListView();
        initAllCheckbox();
    }

    private void initAllCheckbox() {

        // Sets isCheck on every row except those with lose == 1, then recalculates the total
        // text.
        ivAllCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                if (mIgnoreAllCheck) return;
                for (int i = 0; i < mBuyCartDatas.size(); i++) {
                    JSONObject obj = mBuyCartDatas.get(i);
                    try {
                        if (check && obj.optInt("lose") != 1) {
                            obj.put("isCheck", true);
                        } else {
                            obj.put("isCheck", false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Example: three rows priced 10, 0 and 5.5, with the 5.5 row marked lose, give a
                // total of 10.0 when checking and 0 when unchecking.
                orderTotalMoney = 0;
                for (int i = 0; i < mBuyCartDatas.size(); i++) {
                    if (mBuyCartDatas.get(i).optBoolean("isCheck")) {
                        orderTotalMoney = orderTotalMoney + getFinalPrice(mBuyCartDatas.get(i));
                    }
                }
                tvTotalMoney.setText("¥" + MathUtils.remain2String2(orderTotalMoney));
                // Row checkboxes show the new isCheck values only after the adapter rebinds them,
                // so this redraw is required.
                mBuyCartAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListView() {
        // The list and adapter are created only once, and the adapter keeps this exact list, so
        // mBuyCartDatas must be changed in place and never reassigned.
        if(mBuyCartAdapter==null){

            mBuyCartDatas = new ArrayList<>();

            mBuyCartAdapter = new SwipeAdapter(mBuyCartDatas);
            lvContent.setAdapter(mBuyCartAdapter);
        }
    }

    private void initPullRefreshLayout() {
        // Stores the bound layout in the field that the paging listeners and taskFinished use.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Advances before the request; taskFinished lowers it again if this page fails to
                // load.
                curPage += 1;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts over at page 1 and turns load-more back on, since an
                // earlier short page may have turned it off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {

        // Sends only the user id and page number; the reply is handled in taskFinished under
        // TaskType_uCenter_getCart.
        Api.getCart(mUid, curPage + "", mActivity, this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_jiesuan:
                // Collects the selected row ids, each followed by a "|" separator.
                StringBuffer idstr = new StringBuffer();

                List<JSONObject> selectlist = new ArrayList<>();
                List<Product> productList = new ArrayList<>();

                for (int i = 0; i < mBuyCartDatas.size(); i++) {
                    // Skips lose rows even if isCheck were set, and prices each Product with
                    // getFinalPrice, the same rule the total uses.
                    if (mBuyCartDatas.get(i).optInt("lose") != 1 && mBuyCartDatas.get(i).optBoolean("isCheck")) {
                        JSONObject obj = mBuyCartDatas.get(i);
                        idstr.append(obj.optString("id") + "|");
                        selectlist.add(obj);
                        Product product = new Product(obj.optString("name"), getFinalPrice(obj));
                        productList.add(product);
                    }
                }

                // If no row is selected, the buffer stays empty, so a toast is shown and no order
                // screen opens.
                if (TextUtils.isEmpty(idstr.toString())) {
                    TUtils.showShort(mActivity, getString(R.string.please_select_at_least_one_item));
                    return;
                }
                // Drops the trailing separator: ids 12 and 15 build "12|15|", which becomes
                // "12|15".
                String sid = idstr.toString().substring(0, idstr.length() - 1);

                Intent intent = new Intent(mActivity, SubmitOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cid", sid);
                bundle.putSerializable("products", (Serializable) productList);
                // Sends orderTotalMoney as it stood after the last checkbox change; it is not
                // re-summed from the rows picked above.
                bundle.putDouble("totalPrice", orderTotalMoney);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns 0 when the login info from DataLoader has vip "1" and the row has vipFree 1. Also
     * returns 0 when disPrice is missing, empty or the string "0"; otherwise it returns disPrice
     * as a double. For example, a non-vip user with disPrice "19.9" gets 19.9. The row's price
     * field is never used here, and the vip status is read again on every call.
     */
    private double getFinalPrice(JSONObject obj) {
        //判断是否是会员限免
        if (DataLoader.getInstance(mActivity).getLoginInfo().vip.equals("1") && obj.optInt("vipFree") == 1) {
            return 0;
        } else {
            if (TextUtils.isEmpty(obj.optString("disPrice")) || obj.optString("disPrice").equals("0")) {
                return 0;
            }
            return obj.optDouble("disPrice");
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed next-page load, whether a null or an Error result, stops the loading spinner
        // and undoes the increment made in onLoad, so the next attempt asks for the same page
        // again.
        if ((result == null || result instanceof Error) && taskType == TaskType.TaskType_uCenter_getCart && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage -= 1;
        }

        // Besides a failed load-more taken back above, a null result is ignored silently. An
        // Error result is shown in a dialog.
        if (result == null) return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_uCenter_getCart:
                if (result instanceof JSONObject) {
                    JSONObject obj = (JSONObject) result;

                    // optJSONArray gives null when data is missing or not an array; the list and
                    // the empty view are then left as they were.
                    JSONArray array = obj.optJSONArray("data");

                    if (array == null) return;

                    // The empty view shows when a first page is empty, or when a later page is
                    // empty and no rows were loaded before; an empty extra page after earlier rows
                    // keeps the list visible.
                    if (array.length() < 1 && (!mIsLoadMore || mBuyCartDatas.isEmpty())) {
                        emGouwuche.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        emGouwuche.contentEmpty();
                    } else {
                        emGouwuche.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // A page shorter than pageSize is taken as the last one: with 10 per page, a
                    // reply of 7 rows turns load-more off until the next pull-to-refresh.
                    if (array.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    // A first page replaces all rows, which also drops their isCheck marks; a
                    // later page is appended after the spinner is stopped.
                    if (!mIsLoadMore) mBuyCartDatas.clear();
                    else mPullRefreshListView.setLoading(false);

                    // Appends into the same list instance that the adapter reads, so one
                    // notifyDataSetChanged is enough to show the change.
                    JsonUtils.addJsonArray2JsonObjectList(array, mBuyCartDatas);

                    mBuyCartAdapter.notifyDataSetChanged();
                }
                break;
            case TaskType_UCenter_delCart:
                if (result instanceof JSONObject) {
                    TUtils.showShort(mActivity, getString(R.string.successfully_deleted));
                    // Reloads from the first page.
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    Api.getCart(mUid, curPage + "", mActivity, this);
                }
                break;
        }
    }

    /**
     * Binds one cart row's JSON into the views of item_shoppingcar held in mView. Each branch sets
     * visibility both ways, so a bound view never keeps another row's state.
     */
    class ListViewCell extends ViewCell {

        public ListViewCell(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * position must index the same row as obj in mBuyCartDatas, because the checkbox listener
         * writes isCheck through position, not through obj.
         */
        public void setDate(int position, JSONObject obj) {

            ZSwipeItem swipeItem = ((ZSwipeItem) mView.findViewById(R.id.swipe_item));
            swipeItem.setShowMode(ShowMode.PullOut);
            swipeItem.setDragEdge(DragEdge.Right);

            TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_title.setText(obj.optString("name"));

            TextView tv_teacher = (TextView) mView.findViewById(R.id.tv_teacher);
            tv_teacher.setText(getString(R.string.lecturer_) + obj.optString("jiangshi"));

            TextView tv_money = (TextView) mView.findViewById(R.id.tv_money);

            // When disPrice is empty or "0", the row shows the free label and hides the
            // struck-through view. Otherwise disPrice is the shown price, and the price field
            // appears struck through beside it.
            if (TextUtils.isEmpty(obj.optString("disPrice")) || obj.optString("disPrice").equals("0")) {
                tv_money.setText(getString(R.string.free));
                mView.findViewById(R.id.tv_disPrice).setVisibility(View.GONE);
            } else {
                tv_money.setText(MathUtils.remain2String(obj.optDouble("disPrice")));
                TextView tv_disPrice = (TextView) mView.findViewById(R.id.tv_disPrice);
                tv_disPrice.setVisibility(View.VISIBLE);
                // ORs in the strike-through flag, keeping the paint's other flags.
                tv_disPrice.getPaint().setFlags(tv_disPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_disPrice.setText(MathUtils.remain2String(obj.optDouble("price")));
            }
            //判断是否是会员限免
            if (obj.optInt("vipFree") == 1) {
                mView.findViewById(R.id.tv_huiyan_free).setVisibility(View.VISIBLE);
            } else {
                mView.findViewById(R.id.tv_huiyan_free).setVisibility(View.GONE);
            }

            // Sends only this row's id; the list is reloaded after the server replies, in the
            // TaskType_UCenter_delCart branch.
            mView.findViewById(R.id.ll_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Api.delCart(mUid, obj.optString("id"), mActivity, BuycartFragment.this);
                }
            });

            final CheckBox cb = (CheckBox) mView.findViewById(R.id.cb_checkbox);
            // Rows with lose == 1 hide their checkbox, and select-all skips them, so they are never
            // marked.
            if (obj.optInt("lose") == 1) {
                mView.findViewById(R.id.tv_lose).setVisibility(View.VISIBLE);
                cb.setVisibility(View.GONE);
            } else {
                mView.findViewById(R.id.tv_lose).setVisibility(View.GONE);
                cb.setVisibility(View.VISIBLE);
                // Detaches the old listener before setting the state, so binding a row does not
                // fire a change that would write isCheck and recompute the total.
                cb.setOnCheckedChangeListener(null);
                // Rows with no isCheck key count as unchecked.
                if (obj.has("isCheck") && obj.optBoolean("isCheck")) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        try {
                            // Writing into the row's JSON keeps the tick when the view is rebound
                            // later.
                            mBuyCartDatas.get(position).put("isCheck", b);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Example: two ticked rows with disPrice 30 and 12.5 give a total of 42.5
                        // before formatting.
                        orderTotalMoney = 0;
                        //计算总价钱
                        for (int i = 0; i < mBuyCartDatas.size(); i++) {
                            JSONObject obj = mBuyCartDatas.get(i);
                            if (obj.has("isCheck") && obj.optBoolean("isCheck")) {
                                orderTotalMoney = orderTotalMoney + getFinalPrice(obj);
                            }
                        }
                        tvTotalMoney.setText("¥" + MathUtils.remain2String2(orderTotalMoney));
                    }
                });

                // The whole ll_cb area toggles the box, which runs the listener above first. An
                // uncheck then also clears select-all, with mIgnoreAllCheck set so the other rows
                // keep their ticks.
                mView.findViewById(R.id.ll_cb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cb.setChecked(!cb.isChecked());

                        if (!cb.isChecked()) {
                            mIgnoreAllCheck = true;
                            ivAllCheckbox.setChecked(false);
                            mIgnoreAllCheck = false;
                        }
                    }
                });
            }

            ImageView iv_kecheng = (ImageView) mView.findViewById(R.id.iv_kecheng);
            ImageConfig.displayImage(obj.optString("photo"), iv_kecheng);

            ImageView iv_play_status = (ImageView) mView.findViewById(R.id.iv_play_status);
            TextView tv_play_status = (TextView) mView.findViewById(R.id.tv_play_status);
            // Both status views are made visible first, because the cases below may hide them.
            iv_play_status.setVisibility(View.VISIBLE);
            tv_play_status.setVisibility(View.VISIBLE);
            // type is compared as a string, so only exactly "1" takes the on-demand branch; any
            // other value, or a missing one (read as ""), goes to the status switch.
            if (obj.optString("type").equals("1")) {
                iv_play_status.setImageResource(R.drawable.e_icon_demand);
                tv_play_status.setText(getString(R.string.on_demand_course));
                tv_play_status.setTextColor(Color.parseColor("#4bbd1f"));
            } else {
                // Status values other than 0 to 3 leave the icon image and label text as they were.
                switch (obj.optInt("status")) {
                    case 0:
                        iv_play_status.setImageResource(R.drawable.c_pause);
                        tv_play_status.setText(getString(R.string.live_broadcast_has_not_started));
                        tv_play_status.setTextColor(Color.parseColor("#6B7782"));
                        break;
                    case 1:
                        iv_play_status.setImageResource(R.drawable.e_icon_living);
                        tv_play_status.setText(getString(R.string.live_broadcast));
                        tv_play_status.setTextColor(Color.parseColor("#8D2037"));
                        break;
                    case 2:
                        iv_play_status.setVisibility(View.GONE);
                        tv_play_status.setText(getString(R.string.live_broadcast_is_over));
                        tv_play_status.setTextColor(Color.parseColor("#6B7782"));
                        break;
                    case 3:
                        iv_play_status.setVisibility(View.GONE);
                        tv_play_status.setVisibility(View.GONE);
                        break;
                }
            }

        }
    }

    /**
     * Adapter over the shared mBuyCartDatas with a single cell type. fillValues casts
     * convertView.getTag() to ListViewCell, so the view returned by generateView must carry its
     * cell as its tag.
     */
    class SwipeAdapter extends BaseSwipeAdapter {

        private List<JSONObject> mDatas;

        public SwipeAdapter(List<JSONObject> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row index doubles as the id, so ids shift whenever rows are reloaded or deleted.
            return position;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {

            ListViewCell cell = new ListViewCell(mActivity, R.layout.item_shoppingcar);
            return cell.getView();
        }

        @Override
        public void fillValues(final int position, View convertView) {
            ListViewCell cell = (ListViewCell) convertView.getTag();
            cell.setDate(position, mDatas.get(position));
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_item;
        }

        @Override
        public int getCellCount() {
            // A single cell type: every row reports type 0 out of a count of 1.
            return 1;
        }

        @Override
        public int getCellType(int position) {
            return 0;
        }
    }

    /**
     * Re-requests using the current curPage and mIsLoadMore rather than resetting to page 1, so it
     * repeats whatever the last request was. With no threadMode given, EventBus calls this on the
     * posting thread, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(CreateOrderSuccessEvent event) {
        refreshTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed fragment and go on
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
