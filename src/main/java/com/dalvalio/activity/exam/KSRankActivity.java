/*
 * Shows an exam's ranking: a paged RecyclerView of ranked entries plus a bottom bar with the
 * current user's rank, photo, name and score. onCreate reads testId and the login info, builds the
 * adapter, wires up SmartRefreshLayout and then requests page 1. Each request goes through
 * Api.examRankData, and its reply is handled in taskFinished. taskFinished parses the JSON with
 * Gson, replaces or appends rows depending on curPage, and decides whether more pages exist.
 * curPage is the page cursor shared by both listeners and the response handler.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.ExamRankBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试排行榜
 */

public class KSRankActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.v_bg_color)
    View vBgColor;
    @BindView(R.id.v_bg)
    View vBg;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    /**
     * curPage is 1-based. pageSize also helps decide when the end of the ranking has been reached.
     */
    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    private BaseQuickAdapter<ExamRankBean.DataBean, BaseViewHolder> mAdapter;
    private List<ExamRankBean.DataBean> mData;
    private LoginInfo mInfo;
    /**
     * Exam id read from the launching intent and sent with every rank request.
     */
    private String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksrank);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        // Requires the intent to carry extras that include a testId string. mInfo supplies the
        // userId used in every request.
        testId = getIntent().getExtras().getString("testId");
        mInfo = DataLoader.getInstance(this).getLoginInfo();
    }

    private void initData() {
        mData = new ArrayList<>();

        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ExamRankBean.DataBean, BaseViewHolder>(R.layout.item_exam_rank, mData) {
            @Override
            protected void convert(BaseViewHolder helper, ExamRankBean.DataBean item) {
                // Subtracting the header rows gives a zero-based rank. For example, adapter
                // position 2 with no header gives 2, which is shown as NO.3.
                int layoutPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                helper.setText(R.id.tv_no, "NO." + (layoutPosition + 1));
                View mvBgColor = helper.getView(R.id.v_bg_color);
                // The first three rows get golden, silver and copper backgrounds. Every other row
                // is explicitly set to white, because a recycled row may still carry a medal
                // colour.
                if (layoutPosition == 0) {
                    mvBgColor.setBackgroundColor(getResources().getColor(R.color.golden));
                } else if (layoutPosition == 1) {
                    mvBgColor.setBackgroundColor(getResources().getColor(R.color.silver));
                } else if (layoutPosition == 2) {
                    mvBgColor.setBackgroundColor(getResources().getColor(R.color.copper));
                } else {
                    mvBgColor.setBackgroundColor(getResources().getColor(R.color.white));
                }
                helper.setText(R.id.tv_name, item.getNickname());
                helper.setText(R.id.tv_score, "" + item.getScoreTotal());

                // Loads the entry's photo, cropped to a circle, into the row's iv_face.
                Glide.with(KSRankActivity.this)
                        .load(item.getPhoto())
                        .apply(new RequestOptions().circleCrop())
                        .into((ImageView) helper.getView(R.id.iv_face));
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        initPullRefreshLayout();
        // Requests the first page immediately, while curPage is still 1.
        refreshTask();
    }

    /**
     * 初始化上拉刷新
     */
    private void initPullRefreshLayout() {
        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh resets to page 1 and closes the spinner at once instead of waiting for the
            // reply. The lambda parameter shadows the field, hence this.refreshLayout.
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more requests the next page. If the request fails, taskFinished steps curPage
            // back.
            curPage++;
            refreshTask();
        });
    }

    private void initListener() {


    }


    private void refreshTask() {
        // Sends the page and size as strings, along with testId and the user id. The reply comes
        // back to taskFinished as TASK_TYPE_KS_RANK.
        Api.examRankData(curPage + "", pageSize + "", testId, mInfo.userId, this, this);

    }

    @Override
    public void taskFinished(TaskType taskType, Object data) {
        super.taskFinished(taskType, data);
        // Null data returns without changing the list; a failed load more closes its spinner and
        // steps the page back. An Error returns after its message is shown in a dialog.
        if (taskType == TaskType.TASK_TYPE_KS_RANK && (data == null || data instanceof Error) && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_KS_RANK:
                // Page 1 replaces the list, so a refresh never appends duplicates. Later pages
                // only close the load-more spinner.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The reply is turned into a string by concatenation and parsed into ExamRankBean.
                // getDatamy then fills the bottom bar and getData fills the list.
                ExamRankBean examRankBean = new Gson().fromJson(data + "", ExamRankBean.class);
                //自己排名
                tvNo.setText("NO." + examRankBean.getDatamy().getRank());
                Glide.with(this)
                        .load(examRankBean.getDatamy().getPhoto())
                        .apply(new RequestOptions().circleCrop())
                        .into(ivFace);
                tvName.setText(examRankBean.getDatamy().getNickname());
                tvScore.setText(examRankBean.getDatamy().getScoreTotal() + "");
                List<ExamRankBean.DataBean> list = examRankBean.getData();
                // Appends this page's rows and redraws the whole list.
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Stops paging when a page comes back short or the total is reached. With pageSize
                // 10 and a total of 20, page 2 brings mData to 20 and ends paging without an empty
                // third request. With a total of 25, page 3 returns 5 rows, which is fewer than
                // 10.
                if (list.size() < pageSize || mData.size() == examRankBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    // Re-enables paging, which matters when a refresh follows an earlier end of
                    // data.
                    refreshLayout.setNoMoreData(false);
                }
                break;
        }

    }
}
