/*
 * Shows a paged list of teachers, ten rows per page, for the organisation given by the "jid"
 * extra, and opens a lecturer's detail screen with the tapped row's id. init requests page 1
 * straight away. Pull-to-refresh restarts from page 1 and load-more asks for the next page, both
 * through refreshTask. taskFinished replaces or extends mJsDatas depending on mIsLoadMore, shows
 * the empty view when nothing has loaded, and stops paging on a short page.
 */
package com.dalvalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.SearchTeacherAdapter;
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

public class JiangShiListActivity extends BaseActivity {
    private SearchTeacherAdapter mJsAdapter;
    private ListView mLv;
    private List<JSONObject> mJsDatas;
    private int pageSize = 10;
    private String mJid;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tueijianjiangshi);
        init();
    }

    private void init() {
        mJid = getIntent().getStringExtra("jid");
        emptyView = (EmptyView) findViewById(R.id.em_jiangshi);
        setTitleBar(R.string.jianshilist);
        initListView();
        initPullRefreshLayout();
        refreshTask();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Paging starts off. Only a pull-to-refresh turns it on, and a short page turns it off
        // again.
        mPullRefreshListView.setLoadMoreEnable(false);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // curPage is raised before the request, and an Error reply lowers it back so the
                // same page is requested next time.
                mIsLoadMore = true;
                curPage++;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsLoadMore = false;
                curPage = 1;
                mPullRefreshListView.setLoadMoreEnable(true);
                // Clearing here empties the screen at once. taskFinished also clears the rows on
                // any reply that is not a load-more.
                if (mJsDatas != null) {
                    mJsDatas.clear();
                    mJsAdapter.notifyDataSetChanged();
                }
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        // The page number is sent as a string, so page 2 goes out as "2".
        Api.getJsList(mJid, curPage + "", this, this);
    }

    private void initListView() {
        mJsDatas = new ArrayList<>();
        mLv = (ListView) findViewById(R.id.lv_tueijianjiangshi);
        mLv.setDivider(null);
        mJsAdapter = new SearchTeacherAdapter(this, mJsDatas, R.layout.item_search_teacher);
        mLv.setAdapter(mJsAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JiangShiListActivity.this, LecturerDetailActivity.class);
                // The row position maps straight into mJsDatas, which is the list the adapter was
                // built on.
                intent.putExtra("tid", mJsDatas.get(position).optString("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        if (object == null) return;
        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            // Only an Error triggers the rollback. A null result returns earlier and leaves
            // curPage and the loading state as they are.
            if (mIsLoadMore) {
                mPullRefreshListView.setLoading(false);
                curPage--;
            }
            return;
        }
        switch (taskType) {
            case TaskType_getJsList:
                // On a first-page reply the old rows are removed before anything is added. On
                // load-more they stay and the loading indicator stops.
                if (!mIsLoadMore) {
                    mJsDatas.clear();
                } else {
                    mPullRefreshListView.setLoading(false);
                }
                if (object instanceof JSONObject) {
                    JSONArray tempArr = ((JSONObject) object).optJSONArray("data");
                    // A reply without a "data" array adds no rows and leaves the views untouched.
                    if (tempArr == null) {
                        mJsAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The empty view appears only if this page has no rows and none were loaded
                    // before, so an empty later page keeps the existing list visible.
                    if (tempArr.length() < 1 && mJsDatas.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                        mLv.setVisibility(View.GONE);
                        emptyView.contentEmpty();
                    } else {
                        mLv.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    // Fewer than pageSize rows, for example 6 of 10, marks the last page and
                    // disables load-more.
                    if (tempArr.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // JsonUtils collects the rows into a separate list, which is appended in one
                    // step before the adapter is notified.
                    ArrayList<JSONObject> subList = new ArrayList<>();
                    JsonUtils.transJsonArray2JsonObjects(tempArr, subList);
                    mJsDatas.addAll(subList);
                    mJsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
