/*
 * Shows a paged list of course packages from the server, with pull-to-refresh reloading page 1 and
 * load-more fetching the next page. onCreate binds the views, sets up the refresh layout and the
 * list adapter, then requests the first page through Api.getPackageList; responses are handled in
 * taskFinished under TASK_TYPE_PACKAGELIST. The listeners and taskFinished share curPage,
 * mIsLoadMore and mPackageDatas: a refresh clears the rows before adding new ones, a load-more
 * appends, and a failed load-more steps curPage back. The inner adapter draws each package JSON
 * object and sends buy taps to the payment screen.
 */
package com.dalvalio.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.mine.MealPayActivity;
import com.dalvalio.activity.mine.PackListDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackOrderListActivity extends BaseActivity {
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
    @BindView(R.id.em_myorder)
    EmptyView emMyorder;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    /**
     * Backed by mPackageDatas, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private PackOrderListAdapter packOrderListAdapter;

    private String mUid;
    private LoginInfo mLoginInfo;
    /**
     * Rows shown in the list. The adapter holds this same instance, so it is cleared and appended
     * in place and never reassigned.
     */
    private List<JSONObject> mPackageDatas;
    private double mTotalPrice;
    /**
     * True while the pending request is a load-more. It makes taskFinished append instead of
     * clear, and undo the page increment on error.
     */
    private boolean mIsLoadMore = false;
    /**
     * 1-based page number sent to the server. onRefresh resets it to 1, and onLoad increments it
     * before requesting.
     */
    private int curPage = 1;
    /**
     * Only compared with the response size and never sent: a page with fewer than 10 rows is taken
     * as the last one.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_order_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Must run after initView, because it starts the spinner on the refresh layout that
     * initPullRefreshLayout set up. It then asks for page 1.
     */
    private void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {
        setTitleBar1(getString(R.string.course_package));
        initPullRefreshLayout();
        initListView();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Incrementing before the request makes refreshTask ask for the next page. For
                // example, with page 1 shown, onLoad requests page 2.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and re-enables load-more, which a short last page
                // may have switched off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    public void refreshTask() {
        // The page number is passed as a string, for example "3".
        Api.getPackageList(curPage + "", mActivity, this);
    }

    private void initListView() {
        mPackageDatas = new ArrayList<JSONObject>();
        packOrderListAdapter = new PackOrderListAdapter(mActivity, mPackageDatas, R.layout.item_packorder_list);
        lvContent.setAdapter(packOrderListAdapter);
        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The position indexes mPackageDatas directly, because the adapter shows that same
            // list.
            bundle.putString("id", mPackageDatas.get(position).optString("meal_id"));
            openActivity(PackListDetailActivity.class,bundle);
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            if (mIsLoadMore) {
                // For example, if loading page 3 fails, curPage drops back to 2, so the next
                // onLoad asks for page 3 again.
                curPage--;
                mPullRefreshListView.setLoading(false);
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_PACKAGELIST:
                if (result instanceof JSONObject) {
                    JSONArray datasJsonArray = ((JSONObject) result).optJSONArray("data");
                    if (datasJsonArray == null)
                        return;
                    // The empty view appears only when page 1 comes back empty. An empty later
                    // page leaves the rows already shown visible.
                    if (datasJsonArray.length() < 1 && curPage == 1) {
                        emMyorder.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        emMyorder.contentEmpty();
                    } else {
                        emMyorder.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // For example, 7 rows on page 2 means there is no page 3, so load-more is
                    // disabled until the next refresh.
                    if (datasJsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the old rows, while a load-more keeps them and only stops
                    // the loading indicator.
                    if (!mIsLoadMore) {
                        mPackageDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(datasJsonArray, mPackageDatas);
                    packOrderListAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        // After any non-error result, the list is shown again if it is hidden while the empty view
        // is not visible.
        if (!lvContent.isShown() && emMyorder.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 存放列表的Adapter
     */
    class PackOrderListAdapter extends CommonAdapter<JSONObject> {

        public PackOrderListAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            helper.setText(R.id.tv_title, item.optString("meal_name"));
            helper.setText(R.id.tv_price, getString(R.string.package_price) + "¥" + item.optString("meal_price"));
            helper.setText(R.id.tv_time, getString(R.string.package_time) + item.optString("month") + getString(R.string.geyue));
            Glide.with(mActivity).load(item.optString("img"))
                    .apply(new RequestOptions()
                            .error(R.drawable.b_layer_56_))
                    .into((ImageView) helper.getView(R.id.iv_image));
            helper.setOnClickListener(R.id.bt_buy, view -> {
                // The login info is read again at tap time, not taken from mLoginInfo. Only type
                // "4" can open MealPayActivity, with meal_id, a double price and the name; any
                // other type only gets a toast.
                if (DataLoader.getInstance(mActivity).getLoginInfo().type.equals("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("meal_id",item.optString("meal_id"));
                    bundle.putDouble("price",item.optDouble("meal_price"));
                    bundle.putString("name",item.optString("meal_name"));
                    openActivity(MealPayActivity.class,bundle);
                }else{
                    Toast.makeText(mActivity,"课程套餐仅限企业用户购买",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
