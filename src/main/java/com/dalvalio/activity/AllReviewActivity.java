/*
 * Lists a course's reviews page by page from Api.kcGetComments; curPage and mIsLoadMore decide how
 * each reply is used. onCreate sends the first request with the refresh spinner on. Pulling down
 * resets to page 1 and turns loading more back on, and reaching the end asks for curPage + 1.
 * taskFinished replaces or appends the rows, stops further loading when a page comes back short,
 * and switches between the list and the empty view.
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
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every review of the course given by the "tid" extra, a page at a time: pull to reload, scroll
 * to the end for the next page.
 */
public class AllReviewActivity extends BaseActivity {
    /**
     * The number of rows the server sends in a full page; a reply with fewer rows than this marks
     * the end of the list.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * true while the request in flight is for a further page, so its reply is appended and a
     * failure rolls curPage back.
     */
    private boolean mIsLoadMore = false;
    private String mTid;
    private ListView mLvContent;
    private EmptyView emptyView;
    private List<JSONObject> mReviewDatas;
    private ReviewAdapter mReviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_listview);
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        setTitleBar1(getString(R.string.all_reviews));
        emptyView = findViewById(R.id.rl_empty);
        mTid = getIntent().getStringExtra("tid");
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mReviewDatas = new ArrayList<>();
        mReviewAdapter = new ReviewAdapter(this, mReviewDatas, R.layout.item_tiezi_review);
        mLvContent.setAdapter(mReviewAdapter);
        initPullRefreshLayout();
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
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
                curPage = 1;
                mIsLoadMore = false;
                // An earlier short page turned loading more off; a reload starts the list over, so
                // it is turned on again.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        Api.kcGetComments(mTid, curPage + "", this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed further page undoes its curPage++, so the next scroll to the end asks for the
        // same page again; for example, a failed page 3 sets curPage from 3 back to 2.
        if ((result == null || result instanceof Error) && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null) {
            return;
        } else if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        if (taskType == TaskType.TaskType_Kecheng_getComments && result instanceof JSONObject) {
            // A first page replaces the rows; a further page is added below them.
            if (!mIsLoadMore) {
                mReviewDatas.clear();
            } else {
                mPullRefreshListView.setLoading(false);
            }
            JSONArray array = ((JSONObject) result).optJSONArray("data");
            if (array == null) {
                return;
            }
            // A page shorter than pageSize is the last one.
            if (array.length() < pageSize) {
                mPullRefreshListView.setLoadMoreEnable(false);
            }
            // The rows are appended after the clear above, so after a first page the list holds
            // only that page, and after page 2 it holds 10 rows plus the new ones.
            JsonUtils.addJsonArray2JsonObjectList(array, mReviewDatas);
            mReviewAdapter.notifyDataSetChanged();
            // Checked after every page, so a first page with no rows shows the empty view instead
            // of the list.
            if (mReviewDatas.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.contentEmpty();
                mLvContent.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                mLvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    class ReviewAdapter extends CommonAdapter<JSONObject> {

        public ReviewAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_name, item.optString("author"));
            // The text may hold the two characters backslash and n; they become real line breaks.
            holder.setText(R.id.tv_review_content, item.optString("msg").replace("\\n", "\n"));
            holder.setRating(R.id.rt_bar, item.optInt("star"));
            holder.setText(R.id.tv_review_time, item.optString("date"));
        }
    }
}
