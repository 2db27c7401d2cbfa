/*
 * Lists review exams page by page for the logged-in user and opens the paper list for the tapped
 * exam. onCreate binds views, loads login info, builds the adapter over mData, then sends the
 * first request. Pull-to-refresh and load-more change curPage and call refreshTask, and
 * BaseActivity hands each response to taskFinished. taskFinished parses the response, fills or
 * appends mData and sets the layout's no-more-data state. curPage is the shared cursor: refresh
 * resets it to 1, load-more raises it, and a failed load-more rolls it back.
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
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.ReviewExamBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReviewKSActivity extends BaseActivity {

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

    /**
     * Read in initView, which onCreate runs before initData, so the first refreshTask call can
     * already use its userId.
     */
    private LoginInfo mInfo;

    private BaseQuickAdapter<ReviewExamBean.DataBean, BaseViewHolder> mAdapter;
    private List<ReviewExamBean.DataBean> mData;

    /**
     * Rows requested per page; taskFinished also uses it as the threshold for deciding that the
     * last page has arrived.
     */
    private int pageSize = 10;
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_test);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mInfo = DataLoader.getInstance(this).getLoginInfo();
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<ReviewExamBean.DataBean, BaseViewHolder>(R.layout.item_review_test, mData) {
            @Override
            protected void convert(BaseViewHolder helper, ReviewExamBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getTestTitle());
                helper.setText(R.id.tv_score, "总分:" + item.getPaperTotalPoint());
                helper.setText(R.id.tv_time, "时长:" + item.getTestExamTime() + "分钟");
                helper.setText(R.id.tv_validity, "生效时间：" + item.getTestStart() + " - " + item.getTestEnd());
                helper.setText(R.id.tv_mode, item.getReadperson() + "/" + item.getPerson() + "人");
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            // The id is turned into a string and passed under the key "testId", which
            // ReviewSJActivity reads in its initView.
            bundle.putString("testId", mData.get(i).getTestId() + "");
            openActivity(ReviewSJActivity.class, bundle);
        });
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        initPullRefreshLayout();
        refreshTask();
    }

    private void initPullRefreshLayout() {
        // The lambda parameter shadows the field, hence this.refreshLayout below; the header is
        // closed at once, then the list reloads from page 1.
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

    private void refreshTask() {
        Api.reviewExamListData(curPage + "", pageSize + "", mInfo.userId, this, this);
    }

    private void initListener() {

    }


    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A missing or failed load-more steps curPage back so the next pull asks for the same page
        // again; page 1 is never rolled back.
        if ((result == null || result instanceof Error) && curPage > 1) {
            curPage--;
            this.refreshLayout.finishLoadMore(false);
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) { //发生错误
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }

        switch (taskType) {
            case TASK_TYPE_REVIEW_EXAM:
                // Page 1 replaces the list so a refresh never keeps stale rows, and taskFinished
                // closes the refresh header again; later pages append and close the load-more
                // footer.
                if (curPage == 1) {
                    mData.clear();
                    this.refreshLayout.finishRefresh(0, true);
                } else {
                    this.refreshLayout.finishLoadMore(true);
                }
                // The result is turned into text by string concatenation and parsed as a
                // ReviewExamBean.
                ReviewExamBean examBean = new Gson().fromJson(result + "", ReviewExamBean.class);
                mData.addAll(examBean.getData());
                mAdapter.notifyDataSetChanged();
                // Example with pageSize 10: a total of 23 stops after page 3 returns 3 rows; a
                // total of 20 stops after page 2 because mData reaches 20, which avoids an empty
                // third request.
                if (examBean.getData().size() < pageSize || mData.size() == examBean.getTotal()) {
                    this.refreshLayout.setNoMoreData(true);
                } else { //正常
                    this.refreshLayout.setNoMoreData(false);
                }
                break;
        }
    }
}
