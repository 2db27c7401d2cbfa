/*
 * Lists the user's finished exams page by page from Api.getMyKaoshi, each row offering a review on
 * tap and a retake button. initData's first load, pull-to-refresh (page 1) and load-more (next
 * curPage) all go through refreshTask. taskFinished then replaces or appends rows in mDatas, which
 * MyExamAdapter renders. Tapping a row opens CheckKaoShiAnswer with ids taken from that row. The
 * retake button stores the row's kid and ksid in fields and sends Api.startMyKaoshi; the
 * TaskType_Kaoshi_startMyKs case opens ExamAnswerActivity with the returned id and the stored kid.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

public class CourseOverExamFragment extends BaseFragment {

    /**
     * Views injected by the generated CourseOverExamFragment_ViewBinding from the common_listview
     * layout inflated in initView.
     */
    @BindView(R.id.pull_refreshLayout)
    RefreshLayout pullRefreshLayout;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.rl_empty)
    EmptyView rlEmpty;
    /**
     * Taken from the stored login info in initData and sent with every list and retake request.
     */
    private String mUid;
    private LoginInfo mLoginInfo;
    /**
     * Backing list shared with myExamAdapter; positions from list taps and row bindings index
     * straight into it.
     */
    private List<JSONObject> mDatas;
    /**
     * True while a load-more request is outstanding; decides whether a reply is appended and
     * whether a failure rolls curPage back.
     */
    private boolean mIsLoadMore = false;
    /**
     * 1-based page number sent as a string with each list request.
     */
    private int curPage = 1;
    /**
     * Rows asked for per page; a shorter reply is treated as the last page.
     */
    private int pageSize = 10;
    private MyExamAdapter myExamAdapter;
    /**
     * Exam ids from the most recent retake tap, shared by the click handler, startMyKaoshiTask and
     * taskFinished; a second tap before the reply arrives overwrites them.
     */
    private String kid;
    private String ksid;

    @Override
    public View initView(LayoutInflater inflater) {

        // Inflated with no parent, so the returned view is not yet attached to any container.
        return inflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();
    }

    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // Here the first page is requested directly, right after the spinner is shown.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
    }

    public void refreshTask() {
        Api.getMyKaoshi(mUid, "" + curPage, ""
                + pageSize, mActivity,this);
    }

    /*
     * 考试列表
     */
    private void initListView() {
        mDatas = new ArrayList<>();
        myExamAdapter = new MyExamAdapter(mActivity, mDatas, R.layout.item_my_exam);
        lvContent.setAdapter(myExamAdapter);
        // 点击考试列表，查看答案
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, CheckKaoShiAnswer.class);
                // Each extra is read from the tapped row with optString; the row's uid goes under
                // the key "id" and the row's id under "mid".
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



    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        // 设置进度条配色
        mPullRefreshListView
                .setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_red_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);

        // 设置监听事件
        mPullRefreshListView
                .setOnLoadListener(new RefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        // 加载更多操作。
                        curPage++;
                        mIsLoadMore = true;
                        refreshTask();
                    }
                });
        // 刷新
        mPullRefreshListView
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    // 刷新操作
                    @Override
                    public void onRefresh() {
                        // A pull-down always starts over at page 1 and turns load-more back on.
                        curPage = 1;
                        mIsLoadMore = false;
                        mPullRefreshListView.setLoadMoreEnable(true);
                        refreshTask();

                    }
                });
    }


    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // The page is rolled back only for a failed list request made while loading more; a failed
        // page-1 load leaves curPage at 1.
        if ((result == null || result instanceof Error) && taskType == TaskType.TaskType_Kaoshi_COURSEOVER && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (result == null) {
            return;
        }

        if (result instanceof Error) {
            // An Error reply is shown in a tips dialog, and no list or view state changes.
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TaskType_Kaoshi_COURSEOVER:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    // For example, 10 rows asked for and 7 returned turns load-more off until the
                    // next refresh; exactly 10 keeps it on, so one more request may come back
                    // empty.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // Page 1 replaces the rows, while a later page only stops the load-more
                    // spinner and is appended below.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);
                    // The empty view shows only when no rows remain after the merge.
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
            case TaskType_Kaoshi_startMyKs:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    Log.i("dalvalio", "http开始考试=" + result.toString());
                    try {
                        // getString throws JSONException when "id" is absent; that is caught
                        // below, and then no screen is opened.
                        String id = jsonObject.getString("id");
                        Intent intent = new Intent(mActivity, ExamAnswerActivity.class);
                        intent.putExtra("id", id);
                        // Uses the kid field set by the most recent retake tap, not a row looked
                        // up by position.
                        intent.putExtra("kid", kid);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    private void startMyKaoshiTask() {
        // The literal "1" is passed as it is; ksid and kid must already have been set by a retake
        // tap.
        Api.startMyKaoshi(mUid, "1", ksid, kid, mActivity,this);

    }


    /**
     * Fills each item_my_exam row from one finished-exam object: photo, name, score with the
     * fraction string, a visible answer-check label and the start date, and wires the row's retake
     * button.
     */
    private class MyExamAdapter extends CommonAdapter<JSONObject> {
        public MyExamAdapter(Context context, List<JSONObject> datas, int resId) {
            super(context, datas, resId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            helper.setImageFormImageLoader(R.id.iv_kecheng, item.optString("photo"), 1);
            helper.setText(R.id.tv_title, item.optString("name"));
            helper.setText(R.id.tv_score, item.optString("score") + getString(R.string.fraction));
            helper.setVisible(R.id.tv_check_ans, true);
            // Keeps only the text before the first space of starttime, e.g. "a b" becomes "a"; a
            // value with no space is kept whole.
            helper.setText(R.id.tv_end_time, getString(R.string.examination_time_) + item.optString("starttime").split(" ")[0]);
            // A new listener is made on every bind and captures this row's item, so the button
            // always retakes the exam of the row it sits in.
            helper.setOnClickListener(R.id.tv_again, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    kid = item.optString("kid");
                    ksid = item.optString("ksid");
                    startMyKaoshiTask();
                }
            });

        }
    }
}
