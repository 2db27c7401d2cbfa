/*
 * Shows a list of assessment categories fetched from the server and lets the user open one or view
 * past records. onCreate builds the views first and then calls initData, which sends the request
 * through Api.getTestSorts. The reply comes back in taskFinished, which fills mDatas and tells
 * TestAdapter to redraw. The adapter and the item click listener read that same list, so a
 * category's id and name come from the row the user taps. Pull-to-refresh repeats the same
 * request, and paging is turned off.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineCepingActivity extends BaseActivity implements View.OnClickListener {
    private String mUid;
    /**
     * Owned by this activity and shared by reference with TestAdapter, so it must be changed in
     * place rather than replaced, or the adapter would keep showing the old list.
     */
    private List<JSONObject> mDatas;
    private TestAdapter mTestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Login info is read only when the app reports a logged-in user, so mUid stays null
        // otherwise; the category request below is sent either way.
        if (mApp.isLogin()) {
            LoginInfo loginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
            mUid = loginInfo.userId;
        }
        refreshTask();
    }

    private void initView() {
        setContentView(R.layout.common_listview);
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        setTitleBar1("在线测评");

        TextView tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText("测评记录");
        tvOther.setOnClickListener(this);

        initListView();
        initPullRefreshLayout();
    }

    private void initListView() {
        ListView mLvContent = (ListView) findViewById(R.id.lv_content);
        mLvContent.setVisibility(View.VISIBLE);

        mDatas = new ArrayList<JSONObject>();
        mTestAdapter = new TestAdapter(this,mDatas,R.layout.item_online_ceping);
        mLvContent.setAdapter(mTestAdapter);

        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity,ShiJuanListActivity.class);
                // optString returns an empty string for an absent key, so the next screen still
                // opens if a row lacks an id or name.
                intent.putExtra("id",mDatas.get(position).optString("id"));
                intent.putExtra("name",mDatas.get(position).optString("name"));
                startActivity(intent);
            }
        });
    }



    private void initPullRefreshLayout() {
        // mPullRefreshListView is inherited from BaseActivity; it is assigned here from this
        // screen's layout before its listeners are set.
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        // Load-more is off because the category request carries no page number; only
        // pull-to-refresh reloads, and it reloads the whole list.
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        // This activity is passed as the callback, so the reply arrives in taskFinished under
        // TaskType_test_getSorts.
        Api.getTestSorts(mActivity, this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_other:
                intent = new Intent(this,ExamRecordActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }

        switch (type) {
            case TaskType_test_getSorts:
                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    // The server's data array is converted into JSONObjects inside mDatas itself,
                    // and the adapter is notified because it renders that same list.
                    JsonUtils.transJsonArray2JsonObjects(jsonArray,mDatas);
                    mTestAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    class TestAdapter extends CommonAdapter<JSONObject> {

        public TestAdapter(Context context, List<JSONObject> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject t, int position) {
            holder.setText(R.id.tv_item_name,t.optString("name"));
            // Each row shows the item's name and loads its icon URL through the holder's image
            // loader.
            holder.setImageFormImageLoader(R.id.iv_icon,t.optString("icon"),1);
        }
    }
}
