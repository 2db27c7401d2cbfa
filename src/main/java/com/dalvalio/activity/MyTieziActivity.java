/*
 * Shows the logged-in user's own posts with pull-down refresh and load-more paging. onCreate
 * builds the views, then requests page 1 through Api.myPost, and every reply comes back through
 * taskFinished. The gesture listeners and taskFinished share curPage and mIsLoadMore: load-more
 * advances the page and sets the flag, pull-down resets both, and taskFinished replaces or appends
 * to mTieziDatas and rolls back failed load-mores. Tapping a row opens TieziDetailActivity with
 * that post's id.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.SearchTieZiAdapter;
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

public class MyTieziActivity extends BaseActivity {

    private EmptyView emptyView;

    private ListView mLvContent;

    private String mUid;

    private SearchTieZiAdapter mTieZiAdapter;

    /**
     * Backing list handed to the adapter and changed in place, so every change needs
     * notifyDataSetChanged; the click handler indexes into it by list position.
     */
    private List<JSONObject> mTieziDatas;

    /**
     * curPage is 1-based and sent as a string; pageSize is only a threshold: a reply shorter than
     * it turns load-more off.
     */
    private int pageSize = 2, curPage = 1;

    /**
     * True while the latest request came from load-more; it stays true after that load finishes
     * and is cleared only by a pull-down refresh.
     */
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because initData uses the refresh layout that
        // initPullRefreshLayout assigns.
        initView();
        initData();
    }

    private void initData() {
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initView() {
        setContentView(R.layout.common_listview);
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        emptyView = (EmptyView) findViewById(R.id.rl_empty);
        setTitleBar1("我的帖子");
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request; undoLoadMore takes it back if the reply
                // is null, an Error or lacks a data array.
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
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mTieziDatas = new ArrayList<>();
        mTieZiAdapter = new SearchTieZiAdapter(mActivity, mTieziDatas, R.layout.item_search_tiezi);
        mLvContent.setAdapter(mTieZiAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, TieziDetailActivity.class);
                intent.putExtra("tid", mTieziDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    /**
     * Rolls back a failed load-more: with curPage at 3 it returns to 2, so the next load-more asks
     * for page 3 again. For a refresh it does nothing.
     */
    private void undoLoadMore() {
        if (mIsLoadMore) {
            curPage--;
            mPullRefreshListView.setLoading(false);
        }
    }

    private void refreshTask() {
        // The page goes as its decimal string; the activity is passed as both arguments, and the
        // reply is handled in taskFinished.
        Api.myPost(mUid, "" + curPage, this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) {
            undoLoadMore();
            return;
        }

        if (result instanceof Error) {
            undoLoadMore();
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_bbs_myPost:
                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    if (jsonArray == null) {
                        undoLoadMore();
                        return;
                    }
                    // The empty view replaces the list only when page 1 comes back empty; an empty
                    // later page leaves the posts already shown.
                    if (jsonArray.length() < 1 && curPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.contentEmpty();
                        mLvContent.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mLvContent.setVisibility(View.VISIBLE);
                    }
                    // With pageSize 2, a reply of one post turns load-more off, while two posts
                    // keep it on.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // A refresh replaces the list; a load-more appends and stops the loading
                    // indicator instead.
                    if (!mIsLoadMore) {
                        mTieziDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    ArrayList<JSONObject> list = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(jsonArray, list);
                    mTieziDatas.addAll(list);
                    mTieZiAdapter.notifyDataSetChanged();
                }
                break;
        }
        if (!mLvContent.isShown() && emptyView.getVisibility() != View.VISIBLE) {
            mLvContent.setVisibility(View.VISIBLE);
        }
    }
}
