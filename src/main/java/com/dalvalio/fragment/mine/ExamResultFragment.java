/*
 * Shows the user's submitted exam results as a paged, pull-to-refresh list and lets a record be
 * deleted after confirmation. initFindViewById sets up the refresh layout and the adapter over
 * mDatas, and initData loads the login info, requests page 1 through Api.getKSResult and builds
 * the delete dialog. Each row's delete icon stores the record id in mid and shows the dialog, and
 * confirming calls Api.delksjl. taskFinished merges result pages into mDatas according to curPage
 * and mIsLoadMore, and after a successful delete it reloads from page 1.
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

public class ExamResultFragment extends BaseFragment {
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

    private List<JSONObject> mDatas;
    private ExamAdapter examAdapter;
    private boolean mIsLoadMore = false;
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * mid holds the id of the record whose delete icon was tapped last; it is read when the dialog
     * is confirmed.
     */
    private String mUid, mid;
    private LoginInfo mLoginInfo;
    private CustomDialog customDialog;

    @Override
    public View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.common_listview, null);
    }

    @Override
    protected void initFindViewById(View view) {
        initPullRefreshLayout();
        initListView();

    }

    /**
     * Uses mPullRefreshListView, so initPullRefreshLayout must already have run. The first page is
     * requested here, and no other lifecycle method in this class requests it again.
     */
    @Override
    public void initData() {
        mLoginInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        mUid = mLoginInfo.userId;
        mPullRefreshListView.setRefreshing(true);
        refreshTask();
        initDialog();
    }

    public void refreshTask() {

            // The argument order here is page, size, then uid.
            Api.getKSResult("" + curPage, "" + pageSize, mUid,mActivity, this);

    }

    private void initListView() {
        mDatas = new ArrayList<>();
        examAdapter = new ExamAdapter(mActivity, mDatas, R.layout.item_exam_manage);
        lvContent.setAdapter(examAdapter);

    }

    private void initPullRefreshLayout() {
        mPullRefreshListView = pullRefreshLayout;
        mPullRefreshListView.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mPullRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Moves to the next page before requesting; a failed reply rolls it back in
                // taskFinished.
                curPage++;
                mIsLoadMore = true;
                refreshTask();
            }
        });
        mPullRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts over at page 1 and re-enables load-more, which a short page may have
                // disabled.
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();
            }
        });

    }

    @Override
    public void taskFinished(TaskType taskType, Object object) {
        super.taskFinished(taskType, object);
        // Only a failed result page during load-more is undone. For example, if curPage 3 fails it
        // returns to 2, so the next pull-up asks for 3 again; a failed delete changes nothing
        // here.
        if ((object == null || object instanceof Error) && taskType == TaskType.TASK_TYPE_EXAM && mIsLoadMore) {
            mPullRefreshListView.setLoading(false);
            curPage--;
        }
        if (object == null) {
            return;
        }

        if (object instanceof Error) {
            showTipsDialog(null, ((Error) object).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_EXAM:
                if (object instanceof JSONObject) {
                    JSONArray jsonArray = ((JSONObject) object).optJSONArray("data");
                    if (jsonArray == null) {
                        return;
                    }
                    // The empty view is decided from this reply alone, before merging. Only an
                    // empty first page shows it, while an empty later page leaves the list
                    // visible.
                    if (jsonArray.length() < 1 && curPage == 1) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        lvContent.setVisibility(View.GONE);
                        rlEmpty.contentEmpty();
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        lvContent.setVisibility(View.VISIBLE);
                    }
                    // A reply shorter than pageSize means no more pages: with pageSize 10, 4 items
                    // turn load-more off.
                    if (jsonArray.length() < pageSize) {
                        mPullRefreshListView.setLoadMoreEnable(false);
                        mPullRefreshListView.setLoading(false);
                    }
                    // A refresh replaces the rows, while load-more appends to them and ends the
                    // loading indicator.
                    if (!mIsLoadMore) {
                        mDatas.clear();
                    } else {
                        mPullRefreshListView.setLoading(false);
                    }

                    JsonUtils.addJsonArray2JsonObjectList(jsonArray, mDatas);
                    examAdapter.notifyDataSetChanged();
                }
                break;
            case TASK_TYPE_DELKSJL:
                // After a successful delete the list reloads from page 1, so the removed record
                // disappears and paging starts over.
                TUtils.showShort(mActivity, getString(R.string.successfully_deleted));
                curPage = 1;
                mIsLoadMore = false;
                mPullRefreshListView.setLoadMoreEnable(true);
                refreshTask();

                break;
            default:
                break;
        }
        // Runs for every successful reply that reaches this point and makes the list visible
        // unless the empty view is showing. isShown is also false when an ancestor is hidden, and
        // in that case the list is still set visible.
        if (!lvContent.isShown() && rlEmpty.getVisibility() != View.VISIBLE) {
            lvContent.setVisibility(View.VISIBLE);
        }
    }

    private class ExamAdapter extends CommonAdapter<JSONObject> {

        public ExamAdapter(Context context, List<JSONObject> list, int itemLayoutID) {
            super(context, list, itemLayoutID);
        }

        @Override
        public void convert(ViewHolder holder, JSONObject item, int position) {
            // optString and optInt return defaults instead of throwing, so missing fields show as
            // empty text or 0.
            holder.setText(R.id.tv_title, item.optString("kname"));
            holder.setText(R.id.tv_nickname, getString(R.string.candidate_name) + item.optString("uname"));
            holder.setText(R.id.tv_type, getString(R.string.candidate_category_ordinary_user));
            holder.setText(R.id.tv_time, getString(R.string.submission_time) + item.optString("addtime"));
            int mScore = item.optInt("score");
            int mOkScore = item.optInt("ok_score");
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The span starts at character 5 and runs to the end, so the label plus the score must
            // be at least 5 characters long or setSpan throws.
            ssb.append(getString(R.string.test_score) + mScore + "分");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#8D2037"));
            ssb.setSpan(fcs, 5, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = (TextView) holder.getView(R.id.tv_score);
            textView.setText(ssb);

            ssb = new SpannableStringBuilder();
            // The pass text requires score at or above ok_score. For example, score 60 with
            // ok_score 60 shows the pass text.
            ssb.append(getString(R.string.examination_result) + (mScore >= mOkScore ? getString(R.string.passAnExamination)
                    : getString(R.string.failed)));
            // Applies the same offset rule as the score line to the result label plus the pass or
            // fail text; the same span object also colors this builder.
            ssb.setSpan(fcs, 5, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView = (TextView) holder.getView(R.id.tv_result);
            textView.setText(ssb);

            // The listener captures this row's item, so mid becomes the id of the tapped record,
            // not of the last bound row.
            holder.setOnClickListener(R.id.iv_del, v -> {
                mid = item.optString("id");
                customDialog.show();

            });

        }
    }

    private void initDialog(){
        View  view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exam, null);
        // Sets the delete-confirmation title, message and button texts on the dialog layout before
        // it is wrapped in CustomDialog.
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView btnLeft = (TextView) view.findViewById(R.id.btn_left);
        TextView btnRight = (TextView) view.findViewById(R.id.btn_right);
        tvTitle.setText(getString(R.string.app_tip));
        tvContent.setText(getString(R.string.are_you_sure_you_want_to_delete_this_test_record));
        btnLeft.setText(getString(R.string.cancel));
        btnRight.setText(getString(R.string.ok));
        customDialog = new CustomDialog(mActivity,view);
        view.findViewById(R.id.btn_left).setOnClickListener(v -> customDialog.dismiss());
        // Inside the lambda, this is the fragment, so the fragment is passed as the callback for
        // the delete request. The request sends userToken, uid and the stored mid.
        view.findViewById(R.id.btn_right).setOnClickListener(v -> {
                Api.delksjl(mLoginInfo.userToken, mUid, mid,mActivity, this);
            customDialog.dismiss();
        });


    }
}
