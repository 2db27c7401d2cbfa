/*
 * Lists the logged-in user's spending or income records in pages, choosing which by the "type"
 * intent extra. refreshTask sends the user id and the current page number to getMyCost or
 * getMyInCome, and taskFinished either replaces or appends the rows, depending on mIsLoadMore.
 * Pull-to-refresh goes back to page 1 and turns load-more back on. A failed load-more steps
 * curPage back, so the next attempt asks for the same page again. DetailAdapter draws each record
 * with a sign and colour chosen by type.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends BaseActivity {
    /**
     * initData and refreshTask treat any type other than XIAOFEI_DETAIL as income, while
     * DetailAdapter checks for SHOURU_DETAIL.
     */
    public static final int XIAOFEI_DETAIL = 1;
    public static final int SHOURU_DETAIL = 2;
    private EditText etChargeCount;
    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    private List<JSONObject> mDatas;
    private DetailAdapter mDetailAdapter;
    private ListView mLvContent;
    private EmptyView emptyView;
    private TextView tvOther;

    private int type;
    private String mUid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because initView and the methods it calls look
        // up views by id.
        setContentView(R.layout.common_listview);
        initView();
        initData();
    }

    private void initData() {
        // With no "type" extra, the screen shows spending.
        type = getIntent().getIntExtra("type", XIAOFEI_DETAIL);
        if (type == XIAOFEI_DETAIL) {
            setTitleBar(R.string.xiaofei_mingxi);
        } else {
            setTitleBar(R.string.shouru_mingxi);
        }
        // The user id is read once here, and every page request reuses it.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        refreshTask();
    }

    private void initView() {
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.rl_empty);
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Moves to the next page before requesting, so the request carries the new page
                // number.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                mIsLoadMore = false;
                if (mDatas != null) {
                    mDatas.clear();
                    mDetailAdapter.notifyDataSetChanged();
                }
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        if (type == XIAOFEI_DETAIL) {
            // The page number is sent as a string; for example, the second page is sent as "2".
            Api.getMyCost(mUid, curPage + "", this, this);
        } else {
            Api.getMyInCome(mUid, curPage + "", this, this);
        }

    }

    private void initListView() {
        mLvContent = findViewById(R.id.lv_content);
        mDatas = new ArrayList<>();
        mDetailAdapter = new DetailAdapter(this, mDatas, R.layout.item_xiaofei_detail);
        mLvContent.setAdapter(mDetailAdapter);
    }


    @Override
    public void onClick(View v) {
        // Only bt_next is acted on, opening SubmitOrderActivity; clicks on any other view do
        // nothing here.
        if (v.getId() == R.id.bt_next) {
            startActivity(new Intent(this, SubmitOrderActivity.class));
        }
    }

    @Override
    public void taskFinished(TaskType task, Object result) {
        super.taskFinished(task, result);
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            // Undoes the increment made by onLoad; for example, if page 3 fails, curPage goes back
            // to 2, and the next load-more asks for 3 again.
            if (mIsLoadMore) {
                mPullRefreshListView.setLoading(false);
                curPage--;
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (task) {
            case TaskType_uCenter_getMyCost:
            case TaskType_uCenter_getMyInCome:
                // A first-page result replaces the rows, and a load-more result is appended after
                // ending the footer loading state.
                if (!mIsLoadMore) {
                    mDatas.clear();
                } else {
                    mPullRefreshListView.setLoading(false);
                }

                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }

                    // The empty view appears only when the first page is empty; an empty later
                    // page leaves the rows already shown.
                    if (jsonArray.length() < 1 && curPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        mLvContent.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        mLvContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                    // A short page ends paging; 10 rows keeps load-more on, while 3 rows turns it
                    // off.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }

                    List<JSONObject> results = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(jsonArray, results);

                    mDatas.addAll(results);
                    mDetailAdapter.notifyDataSetChanged();
                }
                break;
        }

        // Makes the list visible again only when the empty view is not showing, so an empty first
        // page keeps its empty view.
        if (!mLvContent.isShown() && emptyView.getVisibility() != View.VISIBLE) {
            mLvContent.setVisibility(View.VISIBLE);
        }
    }

    class DetailAdapter extends CommonAdapter<JSONObject> {

        public DetailAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            // Income is shown in green with a "+" and spending with a "-", followed by the price
            // and the bean unit string; for example, a price of 12.5 shows as "+12.5" plus the
            // unit.
            if (type == SHOURU_DETAIL) {
                holder.setTextColor(R.id.tv_xiaofei_money, Color.GREEN);
                holder.setText(R.id.tv_time, jsonObject.optString("addtime"));
                holder.setText(R.id.tv_xiaofei_money, "+" + jsonObject.optDouble("price") + getString(R.string.beanValue));
            } else {
                holder.setText(R.id.tv_time, jsonObject.optString("addtime"));
                holder.setText(R.id.tv_xiaofei_money, "-" + jsonObject.optDouble("price") + getString(R.string.beanValue));
            }

            // When there is no course name, the row shows the record's "action" text instead.
            if (TextUtils.isEmpty(jsonObject.optString("course_name"))) {
                holder.setText(R.id.tv_kecheng, jsonObject.optString("action"));
            } else {
                holder.setText(R.id.tv_kecheng, jsonObject.optString("course_name"));
            }
        }
    }
}
