/*
 * Lists the user's exam records with their scores page by page, and offers two actions per row:
 * tapping the row opens an answer review screen, and the retake button starts a new attempt.
 * Paging works through the listeners, which adjust curPage and mIsLoadMore and call refreshTask,
 * while taskFinished replaces or appends rows. Retake takes two steps: the button stores kid and
 * examTitle in fields and sends a start request, and only that response, handled in taskFinished,
 * opens the answer activity with those stored values plus the id returned by the server.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.find.ExamAnswerActivity;
import com.dalvalio.activity.mykaoshi.CheckKaoShiAnswer;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试管理的已结束
 */

public class CompanyOverExamFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    private LoginInfo mLoginInfo;
    private String mUid;
    private List<JSONObject> mDatas;
    private MyExamAdapter myExamAdapter;
    /**
     * Set by the most recent retake tap and read when the start response arrives, so a second tap
     * before the response overwrites them.
     */
    private String kid;
    private String examTitle;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout(); //上拉刷新
        initListView();
    }

    @Override
    public void initData() {
        // userId is read without a null check, so login info must already be stored.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // Relies on mPullRefreshListView having been set in initPullRefreshLayout.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    public void refreshTask() {
        // Unlike the other list request, the user id comes first here, followed by page and size
        // as strings.
        Api.getMyExam(mUid, "" + curPage, "" + pageSize, mActivity, CompanyOverExamFragment.this);
    }


    private void initListView() {
        mDatas = new ArrayList<>();
        myExamAdapter = new MyExamAdapter(mActivity, mDatas, R.layout.item_my_exam);
        lvContent.setAdapter(myExamAdapter);
        // Reads uid, kid and id from the tapped row; the local kid shadows the field and leaves it
        // unchanged. The extra "id" carries the row's uid, and "mid" carries the row's id.
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, CheckKaoShiAnswer.class);
                String uid = mDatas.get(position).optString("uid");
                String kid = mDatas.get(position).optString("kid");
                String mid = mDatas.get(position).optString("id");
                intent.putExtra("kid", kid);
                intent.putExtra("id", uid);
                intent.putExtra("mid", mid);
                startActivity(intent);
            }
        });
    }

    /**
     * True while the latest list request is a next-page load; it selects append over replace and
     * allows the rollback on failure.
     */
    private boolean mIsLoadMore = false;
    /**
     * curPage is 1-based; pageSize 10 is also the threshold for detecting the last page.
     */
    private int curPage = 1, pageSize = 10;

    private void initPullRefreshLayout() {
        this.mPullRefreshListView = pullRefreshLayout;
        this.mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        this.mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, e.g. from 1 to 2.
                curPage += 1;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        this.mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down returns to page 1 and re-enables load-more after a short page turned
                // it off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }

    private void startMyKaoshiTask() {
        // Sends the fixed argument "1" with the kid stored by the last retake tap; the reply
        // returns as TASK_TYPE_COMPANYEXAM.
        Api.startCompanyExam(mUid, "1", kid, mActivity, CompanyOverExamFragment.this);
    }


    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // A failed or empty load-more result undoes the page advance, e.g. 2 back to 1, and stops
        // the loading indicator.
        if ((data == null || data instanceof Error) && taskType == TaskType.TaskType_Kaoshi_COMPANYOVER && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage -= 1;
        }
        if (data == null) {
            return;
        }
        // An Error shows its message and stops; a null result was already dropped silently.
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TaskType_Kaoshi_COMPANYOVER:
                if (data instanceof JSONObject) {
                    JSONArray dataArr = ((JSONObject) data).optJSONArray("data");
                    if (dataArr == null) {
                        return;
                    }
                    // Fewer than pageSize rows, e.g. 4 of 10, marks the last page and turns
                    // load-more off.
                    if (dataArr.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    if (!mIsLoadMore) {
                        this.mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(dataArr, this.mDatas);
                    // The empty check runs on the whole list after appending, so an empty later
                    // page keeps the earlier rows visible.
                    if (mDatas.size() < 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    myExamAdapter.notifyDataSetChanged();
                }
                break;
            case TASK_TYPE_COMPANYEXAM:
                if (data instanceof JSONObject) {
                    JSONObject obj = (JSONObject) data;
                    try {
                        // getString throws when "id" is missing; the catch below then only prints
                        // the trace, and no activity is opened.
                        String id = obj.getString("id");
                        Intent intent = new Intent(mActivity, ExamAnswerActivity.class);
                        intent.putExtra("id", id);
                        // kid and examTitle come from the fields set at tap time, not from this
                        // response.
                        intent.putExtra("kid", kid);
                        intent.putExtra("name", examTitle);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    private class MyExamAdapter extends CommonAdapter<JSONObject> {
        public MyExamAdapter(Context context, List<JSONObject> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            //设置图标
            holder.setImageFormImageLoader(R.id.iv_kecheng, object.optString("photo"), 1);
            holder.setText(R.id.tv_title, object.optString("name"));
            // The raw score text is shown followed by the unit string; a missing score shows only
            // the unit.
            holder.setText(R.id.tv_score, object.optString("score") + getString(R.string.fraction));
            //显示查看答案
            holder.setVisible(R.id.tv_check_ans, true);
            // Keeps the text before the first space; a value with no space, or an empty one, is
            // used whole.
            holder.setText(R.id.tv_end_time, getString(R.string.examination_time_) + object.optString("starttime").split(" ")[0]);

            // Records this row's kid and name before sending the start request, since the response
            // handler reads them from the fields.
            holder.setOnClickListener(R.id.tv_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开始考试
                    kid = object.optString("kid");
                    examTitle = object.optString("name");
                    startMyKaoshiTask();
                }
            });
        }
    }
}
