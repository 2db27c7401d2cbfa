/*
 * Lists the logged-in user's exams page by page and opens the answer screen for rows with status
 * 1. refreshTask sends curPage and pageSize to Api.getMyKaoshi. A pull-down resets to page 1, and
 * a pull-up advances the page and sets mIsLoadMore. taskFinished then either replaces or appends
 * rows. A page shorter than pageSize turns load-more off until the next pull-down turns it back
 * on.
 */
package com.dalvalio.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.R;
import com.dalvalio.activity.mykaoshi.CheckKaoShiAnswer;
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
 * 我的考试
 */
public class MyExamActivity extends BaseActivity implements View.OnClickListener {
    private ListView mLvContent;
    private List<JSONObject> mDatas;
    private MyExamAdapter mAdapter;
    private String mUid;
    private EmptyView emptyView;
    
    /**
     * Tells taskFinished whether to append (true) or replace (false). The two listeners set it
     * before each request.
     */
    private boolean mIsLoadMore = false;

    /**
     * Pages start at 1. curPage is raised before a load-more request and rolled back if that
     * request fails.
     */
    private int curPage = 1;// 分页
    /**
     * pageSize is also the threshold for detecting the last page.
     */
    private int pageSize = 10;
    private RelativeLayout rlNoJoinExam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets the content view and the refresh view, which initData's
        // findViewById and the handling in taskFinished rely on.
        initView();
        initData();
    }

    private void initData() {
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
        emptyView = (EmptyView) findViewById(R.id.em_exam);
        // The first load runs with mIsLoadMore false, so its rows replace the list.
        refreshTask();
    }

    private void initView() {
        setContentView(R.layout.activity_my_exam);
        setTitleBar(R.string.wodekaoshi);
        // The back button here only hides the not-joined panel; it does not leave the screen.
        findViewById(R.id.bt_back).setOnClickListener(this);
        rlNoJoinExam = (RelativeLayout) findViewById(R.id.rl_no_join_exam);
        initListView();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = (RefreshLayout) findViewById(R.id.pull_refreshLayout);
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request. For example, after page 2 a pull-up
                // asks for page 3; if that fails, curPage returns to 2, so the next pull-up asks
                // for 3 again.
                curPage++ ;
                mIsLoadMore = true ;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                curPage = 1 ;
                mIsLoadMore = false ;
                // Turns load-more back on, since a short page may have turned it off.
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void refreshTask() {
        Api.getMyKaoshi(mUid, curPage + "", pageSize + "", mActivity, this);
    }

    private void initListView() {
        mLvContent = (ListView) findViewById(R.id.lv_content);
        mDatas = new ArrayList<JSONObject>();
        mAdapter = new MyExamAdapter(mActivity,mDatas, R.layout.item_my_exam);
        mLvContent.setAdapter(mAdapter);
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Only status 1 rows respond. No headers are added, so position indexes mDatas
                // directly. The row's uid goes under "id" and the row's own id under "mid".
                if (1 == mDatas.get(position).optInt("status")) {
                    Intent in = new Intent (mActivity,CheckKaoShiAnswer.class);
                    String uid = mDatas.get(position).optString("uid");
                    String kid = mDatas.get(position).optString("kid");
                    String mid = mDatas.get(position).optString("id");
                    in.putExtra("kid", kid);
                    in.putExtra("id", uid);
                    in.putExtra("mid", mid);
                    startActivity(in);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_back:
            rlNoJoinExam.setVisibility(View.GONE);
            break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        if (result != null) {
            if (result instanceof Error) {
                // The rollback applies only to failed load-more requests of this type. Refresh
                // failures keep curPage at 1.
                if (type == TaskType.TaskType_Kaoshi_COURSEOVER && mIsLoadMore) {
                    curPage-- ;
                    mPullRefreshListView.setLoading(false);
                }
                showTipsDialog(null, ((Error) result).getMessage());
            } else {
                switch (type) {
                case TaskType_Kaoshi_COURSEOVER:
                    if (result instanceof JSONObject) {
                        JSONArray jsonArray = ((JSONObject) result).optJSONArray("data");
                        if (jsonArray != null) {
                            // The empty view appears only for an empty first page; an empty later
                            // page keeps the rows already shown.
                            if (jsonArray.length() < 1 && curPage == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                                mLvContent.setVisibility(View.GONE);
                                emptyView.contentEmpty();
                            } else {
                                emptyView.setVisibility(View.GONE);
                                mLvContent.setVisibility(View.VISIBLE);
                            }
                            // With pageSize 10, a page of 7 rows is the last, so load-more is
                            // turned off. A full page of 10 leaves it on, and a following empty
                            // page then turns it off.
                            if(jsonArray.length()<pageSize){
                                mPullRefreshListView.setLoadMoreEnable(false);
                                mPullRefreshListView.setLoading(false);
                            }
                            // A refresh clears the rows before appending, which replaces them. A
                            // load-more keeps them and stops the spinner. For example, a refresh
                            // of 10 followed by a load of 4 gives 14 rows.
                            if(!mIsLoadMore){
                                mDatas.clear();
                            }else{
                                mPullRefreshListView.setLoading(false);
                            }
                            JsonUtils.addJsonArray2JsonObjectList(jsonArray,mDatas) ;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                default:
                    break;
                }
            }
        }
    }

    class MyExamAdapter extends CommonAdapter<JSONObject> {
        /**
         * Holds the score view's original colours. They are captured from the first pending row
         * bound and used to restore recycled rows that show a score.
         */
        private ColorStateList mScoreColors;

        public MyExamAdapter(Context context, List<JSONObject> datas,int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
            holder.setImageFormImageLoader(R.id.iv_kecheng, jsonObject.optString("photo"), 1);
            holder.setText(R.id.tv_title, jsonObject.optString("name"));
            if (jsonObject.optInt("status") == 0) {
                    holder.setText(R.id.tv_score,"审批中...");
                    holder.setVisible(R.id.tv_check_ans, false);
                    TextView tvScore = (TextView) holder.getView(R.id.tv_score);
                    // The colours are captured before setTextColor, so the layout colours are
                    // saved rather than the grey. They are captured only once.
                    if (mScoreColors == null) {
                        mScoreColors = tvScore.getTextColors();
                    }
                    tvScore.setTextColor(Color.parseColor("#6b7782"));
            } else {
            holder.setText(R.id.tv_score,jsonObject.optString("score") + "分");
            holder.setVisible(R.id.tv_check_ans, true);
            // A recycled row view may still be grey from a pending row, so its colours are
            // restored here. A null value means no pending row has been bound yet, so no view has
            // been greyed.
            if (mScoreColors != null) {
                ((TextView) holder.getView(R.id.tv_score)).setTextColor(mScoreColors);
            }
                }
            // Shows only the text before the first space of starttime.
            holder.setText(R.id.tv_end_time, "考试时间：" + jsonObject.optString("starttime").split(" ")[0]);
        }
    }
}
