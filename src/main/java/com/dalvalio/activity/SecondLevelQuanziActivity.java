/*
 * Shows a grid of sub-circles under one parent circle, identified by the "pid" extra, with the
 * "name" extra as the page title. initView sets up the grid and the refresh layout before initData
 * sends the request, so the callback finds the adapter ready. taskFinished copies the "data" array
 * of the getQuans response into mDatas and refreshes the grid; pulling down repeats the same
 * request, and load-more is turned off since the list is not paged. Tapping a cell opens
 * QuanziActivity for that circle.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二级圈子列表
 */

public class SecondLevelQuanziActivity extends BaseActivity {

    private GridView mGvContent;
    private QuanziAdapter mQuanziAdapter;
    private List<JSONObject> mDatas;
    private String mUid;
    private String mPid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_level_quanzi);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitleBar1(intent.getStringExtra("name"));
        // The user id is read from the stored login info through DataLoader.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        mPid = intent.getStringExtra("pid");
        refreshTask();
    }

    private void initView() {
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // No paging here: only pull-down refresh is offered, and it always reloads the whole list
        // for mPid.
        mPullRefreshListView.setLoadMoreEnable(false);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        Api.getQuans(mPid, mActivity, this);
    }

    private void initListView() {
        mGvContent = (GridView) findViewById(R.id.gv);
        mDatas = new ArrayList<>();
        mQuanziAdapter = new QuanziAdapter(mActivity, mDatas, R.layout.item_dianbo_item);
        mGvContent.setAdapter(mQuanziAdapter);
        // Passes the tapped circle's "id" as "qid" together with its "name", which QuanziActivity
        // receives.
        mGvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsonObject = mDatas.get(position);
                Intent intent = new Intent(mActivity, QuanziActivity.class);
                intent.putExtra("qid", jsonObject.optString("id"));
                intent.putExtra("name", jsonObject.optString("name"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // A null result is ignored; an Error result shows its message in a tips dialog.
        if (data == null) {
            return;
        }

        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
        } else {
            switch (taskType) {
                case TaskType_Bbs_getQuans:
                    if (data instanceof JSONObject) {
                        JSONArray array = ((JSONObject) data).optJSONArray("data");
                        // The response's "data" array is converted into mDatas through JsonUtils,
                        // then the grid is redrawn.
                        JsonUtils.transJsonArray2JsonObjects(array, mDatas);
                        mQuanziAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    // 圈子adapter
    class QuanziAdapter extends CommonAdapter<JSONObject> {

        public QuanziAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            holder.setText(R.id.tv_kecheng, object.optString("name"));
            holder.setImageFormImageLoader(R.id.iv_kecheng, object.optString("photo"), 2);
        }
    }
}
