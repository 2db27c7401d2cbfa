/*
 * Shows the user's evaluation records in a paged list. initData takes the user id when someone is
 * logged in and requests the first page. Load-more and pull-to-refresh change curPage and
 * mIsLoadMore before asking again. taskFinished adds each page to the list that OnlineExamAdapter
 * draws. On a null result or an Error, onLoadMoreFailed rolls back the page counter for a failed
 * load-more.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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

/**
 * 评测记录
 */

public class ExamRecordActivity extends BaseActivity implements View.OnClickListener {
    private ListView lvContent;
    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;

    private EmptyView emptyView;
    private String mUid;
    private OnlineExamAdapter mExamApapter;
    private List<JSONObject> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, which looks up its views by id.
        setContentView(R.layout.common_listview);
        initView();
        initData();
    }


    private void initView() {
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        emptyView = findViewById(R.id.rl_empty);
        setTitleBar(R.string.exam_record);
        initExamListView();
        initPullRefreshLayout();
    }

    private void initData() {

        // When no one is logged in, mUid stays null and the request is sent with it.
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        }
        refreshTask();
    }


    private void refreshTask() {
        // Sends the page number and page size, for example page 2 with 10 records per page.
        Api.getMyReview(curPage, pageSize, mUid, mActivity, this);
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the shown rows at once, then turns load-more back on, since a
                // short page may have turned it off.
                curPage = 1;
                mIsLoadMore = false;
                if (mDatas != null) {
                    mDatas.clear();
                    mExamApapter.notifyDataSetChanged();
                }
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void initExamListView() {
        lvContent = (ListView) findViewById(R.id.lv_content);
        mDatas = new ArrayList<>();
        mExamApapter = new OnlineExamAdapter(ExamRecordActivity.this, mDatas, R.layout.item_exam_record);
        lvContent.setAdapter(mExamApapter);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result is handled like a failure, so a pending load-more gets its page rolled
        // back and its spinner stopped.
        if (result == null) {
            onLoadMoreFailed();
            return;
        } else if (result instanceof Error) {
            onLoadMoreFailed();
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TASK_TYPE_MY_RECORD:
                // A first page replaces the rows; a load-more page ends the footer loading state
                // and is appended.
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

                    // The empty view appears only for an empty first page, so an empty later page
                    // leaves the earlier records visible.
                    if (jsonArray.length() < 1 && curPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        lvContent.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                    // A short page, for example 6 records, means nothing is left, so load-more is
                    // turned off and its spinner stopped.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }

                    // Adds the parsed records straight into the list the adapter shares.
                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);
                    mExamApapter.notifyDataSetChanged();
                }
                break;
        }

    }

    /**
     * Acts only during load-more, stepping back the page that onLoad moved forward, for example
     * from 4 to 3, so the same page is asked for again.
     */
    private void onLoadMoreFailed() {
        if (mIsLoadMore) {
            curPage--;
            mPullRefreshListView.setLoading(false);
        }
    }

    /**
     * Each row shows the score and then the date, paper name and type, each after its own label
     * string.
     */
    class OnlineExamAdapter extends CommonAdapter<JSONObject> {

        public OnlineExamAdapter(Context context, List<JSONObject> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setText(R.id.tv_score, jsonObject.optString("score"));
            holder.setText(R.id.tv_time, getString(R.string.evaluation_time) + jsonObject.optString("date"));
            holder.setText(R.id.tv_shijuan, getString(R.string.evaluation_paper) + jsonObject.optString("name"));
            holder.setText(R.id.tv_type, getString(R.string.evaluation_category) + jsonObject.optString("type"));
        }

    }
}
