/*
 * Shows, page by page, the papers awaiting review for one exam and opens the marking screen for
 * rows whose status is "2". The testId from the launching Bundle keys every request. onCreate
 * registers with EventBus, builds the adapter and requests page 1; taskFinished then parses each
 * response into mData. curPage is shared by pull-to-refresh, load-more and the RefreshReviewPaper
 * event. The EventBus subscription lasts from initView until onDestroy.
 */
package com.dalvalio.activity.exam;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.ReviewPaperBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :待批阅试卷
 */
public class ReviewSJActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;

    private BaseQuickAdapter<ReviewPaperBean.DataBean, BaseViewHolder> mAdapter;
    private List<ReviewPaperBean.DataBean> mData;
    private int pageSize = 10;
    private int curPage = 1;

    /**
     * initView reads this from the Intent extras, so the launching Intent must carry a Bundle with
     * the "testId" key.
     */
    private String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_sj);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Paired with unregister in onDestroy; EventBus keeps a reference to each registered
        // subscriber until it is unregistered.
        EventBus.getDefault().register(this);
        testId = getIntent().getExtras().getString("testId");
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ReviewPaperBean.DataBean, BaseViewHolder>(R.layout.item_review_sj, mData) {
            @Override
            protected void convert(BaseViewHolder helper, ReviewPaperBean.DataBean item) {
                helper.setText(R.id.tv_nickname, "考试人员：" + item.getNickname());
                helper.setText(R.id.tv_time, "考试时间：" + item.getScoreTime());
                helper.setText(R.id.tv_name, "试卷名：" + item.getPaperName());
                TextView tvStatus = helper.getView(R.id.tv_status);
                // Status "1" shows the total score, in green when scoreMark is "1" and red
                // otherwise; any other status shows the pending label in red.
                if (item.getScoreCompleteStatus().equals("1")) {
                    tvStatus.setText(item.getScoreTotal() + "分");
                    if (item.getScoreMark().equals("1")) {
                        tvStatus.setTextColor(getResources().getColor(R.color.green_text));
                    } else {
                        tvStatus.setTextColor(getResources().getColor(R.color.theme_red));
                    }
                } else {
                    tvStatus.setText("待批阅");
                    tvStatus.setTextColor(getResources().getColor(R.color.theme_red));
                }
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            // Only rows with status "2" open ReviewWaitActivity, passing testId and the row's id
            // as testerId; taps on other rows do nothing.
            if (mData.get(i).getScoreCompleteStatus().equals("2")) {
                Bundle bundle = new Bundle();
                bundle.putString("testId", testId);
                bundle.putString("testerId", mData.get(i).getId() + "");
                openActivity(ReviewWaitActivity.class, bundle);
            }
        });
        initPullRefreshLayout();
        refreshTask();
    }

    private void initPullRefreshLayout() {
        // The lambda parameter shadows the field, hence this.refreshLayout; the header closes at
        // once and the request reloads page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {//刷新
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {//加载更多
            curPage++;
            refreshTask();
        });
    }

    private void initListener() {

    }

    @Subscribe
    public void onEvent(CEvent.RefreshReviewPaper event) {
        // Resetting to page 1 makes taskFinished clear mData, so the reload replaces every
        // appended page.
        curPage = 1;
        refreshLayout.finishRefresh(true);
        refreshTask();
    }

    private void refreshTask() {
        Api.reviewPaperListData(curPage + "", pageSize + "", testId, this, this);
    }


    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result returns before the rollback below, so curPage and the load-more footer are
        // left as they were.
        if (result == null) {
            return;
        }
        if (result instanceof Error) { //发生错误
            showTipsDialog(null, ((Error) result).getMessage());
            // Only a failed load-more of this list steps curPage back, so the next pull asks for
            // the same page again.
            if (taskType == TaskType.TASK_TYPE_REVIEW_PAPER && curPage > 1) {
                curPage--;
                this.refreshLayout.finishLoadMore(false);
            }
            return;
        }

        switch (taskType) {
            case TASK_TYPE_REVIEW_PAPER:
                // Page 1 replaces the list and closes the refresh header; later pages append and
                // close the load-more footer.
                if (curPage == 1) {
                    mData.clear();
                    this.refreshLayout.finishRefresh(0, true);
                } else {
                    this.refreshLayout.finishLoadMore(true);
                }
                ReviewPaperBean examBean = new Gson().fromJson(result + "", ReviewPaperBean.class);
                mData.addAll(examBean.getData());
                mAdapter.notifyDataSetChanged();
                // Same end test as the exam list: with pageSize 10 and a total of 15, page 2
                // brings 5 rows, so load-more is switched off.
                if (examBean.getData().size() < pageSize || mData.size() == examBean.getTotal()) {
                    this.refreshLayout.setNoMoreData(true);
                } else { //正常
                    this.refreshLayout.setNoMoreData(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
