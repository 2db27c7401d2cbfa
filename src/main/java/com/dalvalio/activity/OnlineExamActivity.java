/*
 * Lists the user's exams page by page and starts an attempt on the exam the user confirms. Each
 * onResume resets to page 1 and requests through Api.getUserKs. Scrolling to the end raises
 * curPage and asks for the next page with mIsLoadMore set, and taskFinished either replaces or
 * appends to mDatas depending on that flag. Tapping a row records select_position and opens a
 * confirm dialog whose right button calls Api.startMyKaoshi. Its reply, together with the row
 * still at select_position, opens ExamAnswerActivity.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.mode.CacheHandler;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线考试
 *
 */
public class OnlineExamActivity extends BaseActivity implements View.OnClickListener {
    private ListView mLvContent;
    private EmptyView emptyView;
    private List<JSONObject> mDatas;
    private TestAdapter mTestAdapter;
    private String mUid;
    private int pageSize = 10;
    /**
     * 1-based page number of the latest request; it is raised before a load-more and lowered again
     * if that load fails.
     */
    private int curPage = 1;
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Runs from onCreate, before onResume sends the first request, so mUid is set by the time
        // getUserKs is called.
        mUid = CacheHandler.getInstance().getLoginInfo(this).userId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here fetches the list again whenever the user returns to this screen, for
        // example from ExamAnswerActivity.
        refresh();
    }


    private void initView() {
        setContentView(R.layout.common_listview);
        findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        setTitleBar1("在线考试");
        initListView();
        initPullRefreshLayout();
        initDialog();
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mLvContent.setVisibility(View.VISIBLE);
        emptyView = ((EmptyView) findViewById(R.id.rl_empty));

        mDatas = new ArrayList<JSONObject>();
        mTestAdapter = new TestAdapter(this, mDatas, R.layout.item_online_exam);
        mLvContent.setAdapter(mTestAdapter);

        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // The position is kept in a field because both the dialog button and the later
               // startMyKs reply read the chosen row from mDatas.
               select_position = position;
                customDialog.show();

            }
        });
    }
    private CustomDialog customDialog;
    private void initDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exam, null);
        customDialog = new CustomDialog(this, view);
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMyKaoshiTask();
                customDialog.dismiss();
            }
        });

    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mPullRefreshListView.setLoadMoreEnable(true);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page counter is raised before the request, and taskFinished lowers it again
                // if this load fails, so a retry asks for the same page.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void refresh() {
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    private void refreshTask() {
        Api.getUserKs(mUid, curPage + "", pageSize + "", this, this);
    }

    private void startMyKaoshiTask(){
        try {
            // getString throws when the row lacks id or kid; the exception is caught and printed,
            // and no request is sent.
            Api.startMyKaoshi( mUid,mDatas.get(select_position).getString("id"),mDatas.get(select_position).getString("kid"),this,this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private int select_position=0;
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // Rollback for a failed load-more: the spinner stops and curPage goes back. For example, a
        // failed request for page 3 leaves curPage at 2, so the next scroll asks for page 3 again.
        // A failed first-page refresh changes nothing here.
        if ((result == null || result instanceof Error) && type == TaskType.TaskType_Kaoshi_COURSEUNDONE && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (type) {
            case TaskType_Kaoshi_COURSEUNDONE:
                Log.i("dali", "在线考试=" + result.toString());
                if (result instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                    // A reply without a data array ends handling here, leaving the list, its
                    // visibility and any load-more spinner as they were.
                    if(jsonArray==null){
                        return;
                    }
                    if (jsonArray.length() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.contentEmpty();
                        mLvContent.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mLvContent.setVisibility(View.VISIBLE);
                    }

                    // A page shorter than pageSize is taken as the last one. For example, 7 rows
                    // with pageSize 10 turn load-more off until the next refresh re-enables it.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                    }
                    // A first-page reply replaces the list; a load-more reply keeps the earlier
                    // rows, stops the spinner and appends.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);
                    mTestAdapter.notifyDataSetChanged();
                }

                // Final visibility follows the merged list. If a load-more returns an empty page,
                // the block above hides the list, but mDatas still holds the earlier rows, so the
                // list is shown again here and the empty view hidden.
                if (!mDatas.isEmpty()) {
                    if (!mLvContent.isShown()) {
                        mLvContent.setVisibility(View.VISIBLE);
                        findViewById(R.id.rl_empty).setVisibility(View.GONE);
                    }
                } else {
                    mLvContent.setVisibility(View.GONE);
                    findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
                }
                break;
            case TaskType_Kaoshi_startMyKs:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    Log.i("dalvalio", "http开始考试=" + result.toString());
                    try {
                        // The server's returned id is passed on as the attempt id, while kid and
                        // name come from the row at select_position, so that row must still be in
                        // mDatas when the reply arrives.
                        String id = jsonObject.getString("id");
                        Intent intent = new Intent(this, ExamAnswerActivity.class);
                        intent.putExtra("id",id);
                        intent.putExtra("kid",mDatas.get(select_position).getString("kid"));
                        intent.putExtra("name",mDatas.get(select_position).getString("name"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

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
            holder.setText(R.id.tv_item_name, t.optString("name"));
            // optInt yields 0 for a missing or non-numeric value, so such a row shows 0 for both
            // timelong and times.
            holder.setText(R.id.tv_duration, "考试时长：" + t.optInt("timelong") + "分");
            holder.setText(R.id.tv_item_times, "剩余考试次数：" + t.optInt("times"));
            holder.setImageFormImageLoader(R.id.iv_icon, t.optString("photo"), 1);
        }
    }

}
