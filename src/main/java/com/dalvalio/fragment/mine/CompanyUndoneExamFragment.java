/*
 * Shows a paged list of exams fetched for the logged-in user through Api.getCompanyIssueExam, and
 * starts one of them once the user confirms in a dialog. Pull-to-refresh and onResume reset to
 * page 1, and the load-more listener advances curPage; all three send the request through
 * refreshTask. Each reply comes back through taskFinished, which replaces or appends rows in
 * mDatas, the list that testAdapter renders. Tapping a row stores its position in select_position
 * and shows the dialog. The confirm button calls Api.startCompanyExam with that row's kid, and the
 * TASK_TYPE_COMPANYEXAM reply opens ExamAnswerActivity with the returned id and the same row's kid
 * and name.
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
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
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

public class CompanyUndoneExamFragment extends BaseFragment {
    /**
     * Views injected by the generated CompanyUndoneExamFragment_ViewBinding; the refresh layout,
     * list and empty view are the ones this class drives.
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
     * Taken from the stored login info in initData and sent with every request made here.
     */
    private String mUid;
    private LoginInfo mLoginInfo;
    private TestAdapter testAdapter;
    /**
     * Backing list shared with testAdapter, so a list position indexes straight into it;
     * taskFinished clears it for page 1 and appends to it for later pages.
     */
    private List<JSONObject> mDatas;
    /**
     * True while a load-more request is outstanding; taskFinished uses it to choose between
     * appending and replacing, and to decide whether a failure rolls curPage back.
     */
    private boolean mIsLoadMore = false;
    /**
     * 1-based page number sent as a string with each list request.
     */
    private int curPage = 1;
    /**
     * Rows asked for per page; a reply shorter than this is treated as the last page.
     */
    private int pageSize = 10;
    /**
     * Row chosen by the last tap; it is read when the start request is sent and again when its
     * reply arrives, so both read the same mDatas entry only if the list has not changed in
     * between.
     */
    private int select_position = 0;

    @Override
    public View initView(LayoutInflater inflater) {

        // Inflated with no parent, so the returned view is not yet attached to any container.
        return inflater.inflate(R.layout.common_listview,null);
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
        // Only the spinner is shown here and no request is sent; the list itself is fetched by
        // onResume.
        mPullRefreshListView.setRefreshing(true);
        // The dialog is built once and reused for every row tap.
        initDialog();
    }

    public void refreshTask() {
        // The fragment itself is passed as the receiver of the reply, which then arrives in
        // taskFinished.
        Api.getCompanyIssueExam(mUid, "" + curPage, ""
                + pageSize, mActivity,this);
    }

    /*
     * 考试列表
     */
    private void initListView() {
        mDatas = new ArrayList<>();
        testAdapter = new TestAdapter(mActivity, mDatas, R.layout.item_online_exam);
        lvContent.setAdapter(testAdapter);
        // 点击考试列表
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is remembered; no request is sent until the dialog's confirm
                // button is pressed.
                select_position = position;
                customDialog.show();


            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 1 and turns load-more back on, since a
        // short earlier page may have switched it off.
        curPage = 1;
        mIsLoadMore = false;
        mPullRefreshListView.setLoadMoreEnable(true);
        refreshTask();
    }

    private CustomDialog customDialog;

    private void initDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam, null);
        customDialog = new CustomDialog(mActivity, view);
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes, while select_position still names
                // the tapped row.
                startMyKaoshiTask();
                customDialog.dismiss();
            }
        });
    }

    private void startMyKaoshiTask() {
        // The literal "1" is passed as it is; the exam id is the kid of the selected row.
        Api.startCompanyExam(mUid, "1", mDatas.get(select_position)
                .optString("kid"), mActivity, this);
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
                        // A pull-down always starts over at page 1 and replaces the whole list.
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
        if ((result == null || result instanceof Error) && taskType == TaskType.TaskType_Kaoshi_COMPANYUNDONE && mIsLoadMore) {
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
            case TaskType_Kaoshi_COMPANYUNDONE:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    // For example, if 10 rows are asked for and 7 come back, load-more stays off
                    // until the next refresh or onResume; exactly 10 keeps it on, so one more
                    // request may return an empty page.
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
                    // The empty view shows only when no rows are left at all after the merge, not
                    // when a later page alone comes back empty.
                    if (mDatas.size() < 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    testAdapter.notifyDataSetChanged();

                }
                break;
            case TASK_TYPE_COMPANYEXAM:
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    Log.i("dalvalio", "http开始考试=" + result.toString());
                    try {
                        // getString throws JSONException when "id" is absent; that is caught
                        // below, and then no screen is opened.
                        String id = jsonObject.getString("id");
                        Intent intent = new Intent(mActivity, ExamAnswerActivity.class);
                        intent.putExtra("id", id);
                        // Reads the row at select_position, the one tapped before the start
                        // request was sent.
                        intent.putExtra("kid", mDatas.get(select_position).getString("kid"));
                        intent.putExtra("name", mDatas.get(select_position).getString("name"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }


    /**
     * Fills each item_online_exam row from one exam object: its name, its timelong value between
     * the examination_time label and the fraction string, its times value as remaining attempts,
     * and its photo through the image loader; optInt gives 0 when a key is missing or not numeric.
     */
    class TestAdapter extends CommonAdapter<JSONObject> {

        public TestAdapter(Context context, List<JSONObject> datas, int resId) {
            super(context, datas, resId);
        }

        @Override
        public void convert(ViewHolder helper, JSONObject item, int position) {
            helper.setText(R.id.tv_item_name, item.optString("name"));
            helper.setText(R.id.tv_duration, getString(R.string.examination_time) + "：" + item.optInt("timelong") + getString(R.string.fraction));
            helper.setText(R.id.tv_item_times, getString(R.string.remaining_exams) + "：" + item.optInt("times"));
            helper.setImageFormImageLoader(R.id.iv_icon, item.optString("photo"), 1);
        }
    }
}
