/*
 * Shows the online test categories in a list loaded by Api.getTestSorts, with the reply handled in
 * taskFinished, where the data array replaces the list behind the adapter. Pull-to-refresh repeats
 * the same request, and loading more is switched off. Tapping a row opens ShiJuanListActivity with
 * that row's id and name, and the title bar action opens ExamRecordActivity.
 */
package com.dalvalio.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;
import com.dalvalio.activity.ExamRecordActivity;
import com.dalvalio.activity.ShiJuanListActivity;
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

import org.json.JSONObject;

public class OnlineCepingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TestAdapter holds this same list, so refilling it in taskFinished and then notifying the
     * adapter redraws the rows.
     */
    private List<JSONObject> mDatas;
    private TestAdapter mTestAdapter;

    /**
     * Set only for logged-in users and left null for guests; refreshTask does not send it.
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets the layout and creates mDatas and the adapter
        // that the request's reply fills.
        initView();
        initData();
    }

    private void initData() {
        if (mApp.isLogin()) mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        refreshTask();
    }

    private void initView() {
        setContentView(R.layout.common_listview);
        // 标题栏
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        setTitleBar1(getString(R.string.online_exam));
        TextView tvOther = (TextView) findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText(getString(R.string.exam_record));
        tvOther.setOnClickListener(this);
        // 初始化列表
        initListView();
        // 初始化下拉刷新布局
        initPullRefreshLayout();
    }

    private void initListView() {
        ListView lvContent = (ListView) findViewById(R.id.lv_content);
        lvContent.setVisibility(View.VISIBLE);
        mDatas = new ArrayList<>();
        mTestAdapter = new TestAdapter(this, mDatas, R.layout.item_online_ceping);
        lvContent.setAdapter(mTestAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(mActivity, ShiJuanListActivity.class);
                // Reads the tapped row's object from mDatas by position, which matches the
                // adapter's rows because both share one list.
                intent.putExtra("id", mDatas.get(position).optString("id"));
                intent.putExtra("name", mDatas.get(position).optString("name"));
                startActivity(intent);
            }
        });
    }

    private void initPullRefreshLayout() {
        // mPullRefreshListView is a field of the base class; getTestSorts takes no page argument,
        // so load more is disabled below.
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTask();
            }
        });
        mPullRefreshListView.setLoadMoreEnable(false);
    }

    private void refreshTask() {
        Api.getTestSorts(mActivity, this);
    }

    // 跳转Activity
    @Override
    public void onClick(View v) {
        // The intent stays null for any other view id, so only the exam record action starts an
        // activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_other: // 考试记录
                intent = new Intent(this, ExamRecordActivity.class);
                break;
            default:
                break;
        }
        if(intent != null) startActivity(intent);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Null results are ignored, and an Error appears as a tip dialog with its message.
        if (result == null) return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_test_getSorts:
                if (result instanceof JSONObject) {
                    // The "data" array replaces mDatas as JSONObjects before the adapter
                    // redraws.
                    mDatas.clear();
                    JsonUtils.transJsonArray2JsonObjects(((JSONObject) result).optJSONArray("data"), mDatas);
                    mTestAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    class TestAdapter extends CommonAdapter<JSONObject> {

        public TestAdapter(Context context, List<JSONObject> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            holder.setText(R.id.tv_item_name, item.optString("name"));
            // Each row shows the category name and the image found at its icon URL, loaded through
            // the holder's image loader.
            holder.setImageFormImageLoader(R.id.iv_icon, item.optString("icon"), 1);
        }
    }
}
