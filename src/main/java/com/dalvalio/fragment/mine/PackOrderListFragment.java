/*
 * Shows a paged list of course packages fetched with Api.getPackageList, with pull-to-refresh
 * reloading page 1 and reaching the bottom loading the next page. initFindViewById wires the
 * refresh layout and the adapter, initData turns on the refresh spinner and sends the first
 * request, and every response comes back to taskFinished. taskFinished replaces or appends rows in
 * the shared list according to mIsLoadMore, toggles the empty view and turns load-more off after a
 * short page. Tapping a row opens the package detail, and the buy button opens payment only for
 * logged-in users whose type is "4".
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.mine.MealPayActivity;
import com.dalvalio.activity.mine.PackListDetailActivity;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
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

public class PackOrderListFragment extends BaseFragment
{

    @BindView(R.id.iv_back)
    ImageView              ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView              ivTitlebar;
    @BindView(R.id.tv_title)
    TextView               tvTitle;
    @BindView(R.id.iv_other)
    ImageView              ivOther;
    @BindView(R.id.iv_search)
    ImageView              ivSearch;
    @BindView(R.id.tv_other)
    TextView               tvOther;
    @BindView(R.id.tv_time)
    TextView               tvTime;
    @BindView(R.id.ll_time)
    LinearLayout           llTime;
    @BindView(R.id.rl_empty)
    EmptyView              rlEmpty;
    @BindView(R.id.lv_content)
    ListView               lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout          pullRefreshLayout;
    /**
     * Backing list shared with packOrderListAdapter; it is cleared or appended in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<JSONObject> mFinishedDatas;
    private String         mUid;
    private LoginInfo      mLoginInfo;
    private PackOrderListAdapter packOrderListAdapter;
    /**
     * True while the pending request is for a further page; taskFinished uses it to append instead
     * of replace and to roll back curPage on error.
     */
    private boolean       mIsLoadMore  = false;
    private double        mTotalPrice;
    /**
     * One-based page number sent with each request; onLoad advances it before the request and an
     * Error result steps it back.
     */
    private int           curPage      = 1;
    /**
     * A response with fewer rows than this is taken as the last page; for example 4 rows against
     * 10 turns load-more off.
     */
    private int           pageSize     = 10;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // initData uses the inherited mPullRefreshListView, which is only assigned inside
        // initPullRefreshLayout.
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // 主动刷新数据
        mPullRefreshListView.setRefreshing(true);

        refreshTask();
    }

    public void refreshTask() {
        // The page goes as a string, and this fragment is passed as the callback so the result
        // reaches taskFinished with TASK_TYPE_PACKAGELIST.
        Api.getPackageList("" + curPage, mActivity, PackOrderListFragment.this);
    }

    private void initListView() {
        mFinishedDatas = new ArrayList<JSONObject>();
        packOrderListAdapter = new PackOrderListAdapter(mActivity, mFinishedDatas,
                R.layout.item_packorder_list);
        lvContent.setAdapter(packOrderListAdapter);

        // position indexes mFinishedDatas directly because it is the same list the adapter
        // displays.
        lvContent.setOnItemClickListener((parent, view, position, id) ->
        {
            Bundle bundle = new Bundle();
            bundle.putString("id", mFinishedDatas.get(position).optString("meal_id"));
            openActivity(PackListDetailActivity.class, bundle);
        });
    }

    private void initPullRefreshLayout() {
        // Aliases the bound layout into the inherited field that the refresh and load callbacks
        // and taskFinished operate on.
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            public void onLoad() {
                // The page is advanced before the request; if it fails, taskFinished decrements it
                // so the next load asks for the same page again.
                curPage++;

                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // 刷新
                curPage = 1;

                // Switch back to replace mode and re-enable load-more, which a short page may have
                // disabled, then fetch page 1.
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }


    @Override
    public void taskFinished(TaskType taskType, Object res) {
        super.taskFinished(taskType, res);
        // A null result ends handling without touching the list or the spinners.
        if (res == null) {
            return;
        }

        if (res instanceof Error) {
            // Only a load-more request rolls back; for example a failed page 3 returns curPage to
            // 2 so the next scroll retries page 3.
            if (mIsLoadMore) {
                curPage--;
                mPullRefreshListView.setLoading(false);
            }
            showTipsDialog(null, ((Error) res).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_PACKAGELIST:
                if (res instanceof JSONObject) {
                    // Rows are read from the "data" array; a response without it is ignored.
                    JSONArray data = ((JSONObject) res).optJSONArray("data");
                    if (data == null) {
                        return;
                    }

                    // The empty view is shown only when page 1 has no rows; an empty later page
                    // keeps the rows already loaded.
                    if (data.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }

                    // 数据不足一个分页，设置已经加载所有数据
                    if (data.length() < pageSize) {
                        // Once load-more is off it stays off until onRefresh enables it again.
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    // 更新list数据
                    if (!mIsLoadMore) {
                        // A refresh replaces the rows, while a load-more keeps them and only stops
                        // the footer spinner before appending.
                        mFinishedDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    JsonUtils.addJsonArray2JsonObjectList(data, mFinishedDatas);
                    packOrderListAdapter.notifyDataSetChanged();

                }
                break;
            default:
                break;
        }

        // Makes the list visible whenever the empty view is not, covering responses that returned
        // before the visibility switch.
        if(!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class so each row can use the fragment's getString, mActivity and openActivity.
     */
    class PackOrderListAdapter extends CommonAdapter<JSONObject>
    {

        public PackOrderListAdapter(Context context, List<JSONObject> mData, int layoutId) {
            super(context, mData, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, final JSONObject item, int position) {
            viewHolder.setText(R.id.tv_title, item.optString("meal_name"));
            // The price line is the label, a "¥" sign and the raw meal_price string, with no
            // number formatting.
            viewHolder.setText(R.id.tv_price, getString(R.string.package_price) + "¥" + item.optString("meal_price"));
            viewHolder.setText(R.id.tv_time, getString(R.string.package_time) + item.optString("month") + getString
                    (R.string
                    .geyue));
            // Glide is tied to the fragment's lifecycle, and the same drawable serves as
            // placeholder and error image.
            Glide.with(PackOrderListFragment.this).load(item.optString("img")).apply(new RequestOptions()
                    .error(R.drawable.b_layer_56_)
                    .placeholder(R.drawable.b_layer_56_)).into((ImageView) viewHolder.getView(R.id.iv_image));
            viewHolder.setOnClickListener(R.id.bt_buy, view -> {
                // Login info is read at click time rather than from mLoginInfo, so it reflects the
                // current login.
                LoginInfo loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
                // Only type "4" reaches payment; any other type gets a toast saying course
                // packages can only be bought by enterprise users.
                if (loginInfo.type.equals("4")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("meal_id", item.optString("meal_id"));
                    // optDouble yields NaN when meal_price is missing or not numeric, and that
                    // value is passed on as the price.
                    bundle.putDouble("price", item.optDouble("meal_price"));
                    bundle.putString("name", item.optString("meal_name"));
                    openActivity(MealPayActivity.class, bundle);
                } else {
                    Toast.makeText(mActivity, "课程套餐仅限企业用户购买", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
