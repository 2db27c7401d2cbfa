/*
 * Shows a paged list of exam submissions fetched for the logged-in user id, and lets the user
 * delete one after confirming in a dialog. initData reads the login info and sends the first page
 * request; the pull-down and load-more listeners change curPage and mIsLoadMore and call
 * refreshTask again. Each response arrives in taskFinished, which either replaces or appends rows
 * in mDatas and then refreshes ExamAdapter. A row's delete button stores that row's id in mid and
 * opens the dialog, whose confirm button sends the delete request; a successful delete reloads
 * from page one.
 */
package com.dalvalio.fragment.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.adapter.base.CommonAdapter;
import com.dalvalio.adapter.base.ViewHolder;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.JsonUtils;
import com.dalvalio.util.TUtils;
import com.dalvalio.widget.CustomDialog;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述:企业中心考试管理界面
 */

public class CompanyExamResultFragment extends BaseFragment {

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
    /**
     * Backed by the same mDatas list instance, so changing mDatas and then calling
     * notifyDataSetChanged is how the list view is updated.
     */
    private ExamAdapter examAdapter;
    /**
     * User id from the login info, sent with both the list request and the delete request.
     */
    private String mUid;
    private LoginInfo mLoginInfo;
    /**
     * Built once in initDialog; row clicks only show it.
     */
    private CustomDialog customDialog;
    /**
     * Id of the row whose delete button was tapped last; the dialog's confirm button reads it, so
     * it always targets the row that opened the dialog most recently.
     */
    private String mid;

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
        // userId is read without a null check, so login info must already be stored when this
        // runs.
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        // Shows the refresh spinner before the first request; relies on mPullRefreshListView
        // having been set in initPullRefreshLayout.
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        // The dialog must exist before any row's delete button is tapped, because those buttons
        // only call show on it.
        initDialog();

    }

    public void refreshTask() {
        // Page number and size are sent as strings; the response is handled in taskFinished.
        Api.getAllExam("" + curPage, "" + pageSize, mUid, mActivity, this);
    }

    /**
     * One JSONObject per row, in server order, with later pages appended after earlier ones.
     */
    private List<JSONObject> mDatas;

    private void initListView() {
        mDatas = new ArrayList<>();
        examAdapter = new ExamAdapter(mActivity, mDatas, R.layout.item_exam_manage);
        lvContent.setAdapter(examAdapter);
    }

    private class ExamAdapter extends CommonAdapter<JSONObject> {
        public ExamAdapter(Context context, List<JSONObject> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject object, int position) {
            // optString returns an empty string for a missing field, so a missing value leaves
            // only the label text.
            holder.setText(R.id.tv_title, object.optString("kname"));
            holder.setText(R.id.tv_nickname, getString(R.string.candidate_name) + object.optString("uname"));
            //TODO 设置考生类别
            holder.setText(R.id.tv_type, getString(R.string.candidate_category_ordinary_user));
            holder.setText(R.id.tv_time, getString(R.string.submission_time) + object.optString("addtime"));
            //设置得分
            int score = object.optInt("score");
            int ok_score = object.optInt("ok_score");
            SpannableStringBuilder scoreSpan = new SpannableStringBuilder();
            scoreSpan.append(getString(R.string.test_score) + score + getString(R.string.fraction));
            // The same span object is applied to both the score text and the result text.
            ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#8D2037"));
            // Colors from character offset 5 to the end; the offset is fixed and does not follow
            // the label's length, so for a score of 85 everything after the first five characters
            // of label + "85" + unit is colored.
            scoreSpan.setSpan(color, 5, scoreSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv_score = holder.getView(R.id.tv_score);
            tv_score.setText(scoreSpan);
            //设置结果
            SpannableStringBuilder resultSpan = new SpannableStringBuilder();
            // Pass requires score at least ok_score, so an equal score shows as passed. optInt
            // reads missing fields as 0, which gives 0 against 0 and also shows as passed.
            resultSpan.append(getString(R.string.examination_result) + (score >= ok_score ? getString(R.string.passAnExamination) : getString(R.string.failed)));
            resultSpan.setSpan(color, 5, resultSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView tv_result = holder.getView(R.id.tv_result);
            tv_result.setText(resultSpan);
            //设置点击按钮
            holder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mid = object.optString("id");
                    customDialog.show();
                }
            });
        }
    }

    /**
     * True while the latest list request is a next-page load; decides whether a response appends
     * or replaces, and whether a failure rolls the page back.
     */
    private boolean mIsLoadMore = false;
    /**
     * curPage is 1-based; pageSize is both the requested size and the threshold used to detect the
     * last page.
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
                // Pull-down returns to page 1 and re-enables load-more, which a short page may
                // have turned off.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });
    }


    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // A failed or empty load-more result undoes the page advance, e.g. 2 back to 1, so the
        // next load asks for the same page again; it also stops the loading indicator.
        if ((data == null || data instanceof Error) && taskType == TaskType.TASK_TYPE_COMPANYEXAXM && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage -= 1;
        }
        // A null result ends handling without a message, while an Error shows its message in a
        // tips dialog.
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_COMPANYEXAXM:
                if (data instanceof JSONObject) {
                    JSONArray dataArr = ((JSONObject) data).optJSONArray("data");
                    // A response without a "data" array leaves the list and flags unchanged.
                    if (dataArr == null) {
                        return;
                    }
                    // The empty view appears only when the first page is empty; an empty later
                    // page keeps the rows already shown.
                    if (dataArr.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();

                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // A page shorter than pageSize is treated as the last: 7 rows out of 10 turns
                    // load-more off, while exactly 10 leaves it on, so one more request may return
                    // 0 rows.
                    if (dataArr.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // Clearing happens only once the new page has arrived, so old rows stay
                    // visible during a refresh.
                    if (!mIsLoadMore) {
                        this.mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }
                    JsonUtils.addJsonArray2JsonObjectList(dataArr, this.mDatas);
                    examAdapter.notifyDataSetChanged();
                }
                break;
            // A successful delete resets paging the same way pull-down does and reloads page one,
            // so the removed row drops out of the list.
            case TASK_TYPE_DELKSJL:
                TUtils.showShort(mActivity, getString(R.string.successfully_deleted));
                //刷新界面
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
                break;

        }
        // Shows the list when neither the list nor the empty view is visible; isShown is also
        // false when an ancestor view is hidden.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE)
            lvContent.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the confirm dialog once: the left button only dismisses it, while the right button
     * sends the delete with the user token, mUid and mid and then dismisses; the result comes back
     * to taskFinished as TASK_TYPE_DELKSJL.
     */
    private void initDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView btn_left = (TextView) view.findViewById(R.id.btn_left);
        TextView btn_right = (TextView) view.findViewById(R.id.btn_right);
        tv_title.setText(getString(R.string.app_tip));
        tv_content.setText(getString(R.string.are_you_sure_you_want_to_delete_this_test_record));
        btn_left.setText(getString(R.string.cancel));
        btn_right.setText(getString(R.string.ok));
        customDialog = new CustomDialog(mActivity, view);
        view.findViewById(R.id.btn_left).setOnClickListener(v -> customDialog.dismiss());
        view.findViewById(R.id.btn_right).setOnClickListener(v -> {
            Api.delksjl(mLoginInfo.userToken, mUid, mid, mActivity, CompanyExamResultFragment.this);
            customDialog.dismiss();
        });
    }


}
