/*
 * Lists the teachers the logged-in user follows, with pull-to-refresh, load-more, tap to open
 * LecturerDetailActivity and a delete action to unfollow. initView reads the user id, and initData
 * picks the title from the login type, builds the list and requests page 1. taskFinished handles
 * two replies. The follow-list reply replaces the rows on refresh and appends them on load-more,
 * and the unfollow reply resets paging and reloads page 1. mIsLoadMore records which kind of list
 * request is in flight, so the reply is merged the right way.
 */
package com.dalvalio.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.LecturerDetailActivity;
import com.dalvalio.adapter.SearchTeacherAdapter;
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
 * 我的关注
 */
public class MyFoucusActivity extends BaseActivity implements View.OnClickListener {

    private String mUid;
    private EmptyView emptyView;
    private ListView lvTeacher;
    private List<JSONObject> mJsDatas;
    private SearchTeacherAdapter mJsAdapter;
    /**
     * Not sent with the request; a reply shorter than this is taken as the last page.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * True only while a load-more request is pending; set just before each refreshTask call.
     */
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foucus);
        initView();
        initData();
    }

    private void initData() {
        // Login type "4" gets the corporate title; any other type gets the personal one.
        if (DataLoader.getInstance(mActivity).getLoginInfo().type.equals("4")){
            setTitleBar(R.string.corporate_attention);
        }else{
            setTitleBar(R.string.my_focus);
        }

        initTeacherLv();
        refreshTask();
    }

    private void initView() {
        // The same user id is used both for loading the list and for unfollowing.
        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        emptyView = (EmptyView) findViewById(R.id.em_myfoucus);
    }

    private void initTeacherLv() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);

        // The list, data and adapter are built only on the first call; the pull layout setup below
        // runs on every call.
        if (lvTeacher == null) {
            lvTeacher = (ListView) findViewById(R.id.lv_teacher);
            mJsDatas = new ArrayList<>();
            mJsAdapter = new SearchTeacherAdapter(this, mJsDatas,
                    R.layout.item_search_teacher);
            mJsAdapter.setOnDeleteListener(new SearchTeacherAdapter.OnDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // Sends "0" for the teacher's tid. When the response arrives, taskFinished
                    // reloads the list from the first page.
                    Api.focusTeacher(mUid,mJsDatas.get(position).optString("tid"),"0",mActivity,MyFoucusActivity.this);
                }
            });
            lvTeacher.setAdapter(mJsAdapter);
            lvTeacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(MyFoucusActivity.this, LecturerDetailActivity.class);
                    intent.putExtra("tid", mJsDatas.get(i).optString("tid"));
                    startActivity(intent);
                }
            });
            // Shows the refresh spinner for the initial load.
            mPullRefreshListView.setRefreshing(true);
        }
        initPullRefreshLayout();
    }
    private void initPullRefreshLayout() {
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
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
                // A short page turns load-more off, so a refresh turns it back on before
                // reloading.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        Api.getMyFollowJs(mUid, curPage + "",MyFoucusActivity.this,MyFoucusActivity.this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // Only a failed load-more is rolled back: the loading indicator stops and the page goes
        // back. For example, a failed page 2 leaves curPage at 1 again.
        if ((obj == null || obj instanceof Error) && taskType == TaskType.TaskType_uCenter_getMyFollowJs && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (obj == null) {
            return;
        }

        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }

        switch (taskType) {
            case TaskType_uCenter_getMyFollowJs:
                if (obj instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) obj).optJSONArray("data");
                    // A reply without a "data" array is ignored and the list stays as it was.
                    if (jsonArray == null) {
                        return;
                    }
                    // The empty view is shown only for an empty first page; an empty load-more
                    // page keeps the rows already shown.
                    if (jsonArray.length() < 1 && !mIsLoadMore) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.contentEmpty();
                        lvTeacher.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        lvTeacher.setVisibility(View.VISIBLE);
                    }
                    // For example, 7 rows ends paging; exactly 10 keeps load-more on, so the next
                    // page may come back empty.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // A refresh clears the old rows before the new page is appended, while a
                    // load-more just ends its indicator.
                    if (!mIsLoadMore) {
                        mJsDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mJsDatas);

                    mJsAdapter.notifyDataSetChanged();

                }


                break;
            case TaskType_focusTeacher:
                // A successful unfollow reloads from page 1 as a refresh, with load-more enabled
                // again.
                if (obj instanceof JSONObject){
                    curPage = 1;
                    mIsLoadMore = false;
                    mPullRefreshListView.setLoadMoreEnable(true);
                    refreshTask();
                }
                break;
        }
    }
}
