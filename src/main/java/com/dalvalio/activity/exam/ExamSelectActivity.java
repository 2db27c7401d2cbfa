/*
 * Shows a paged list of exam arrangements for the logged-in user and returns the one tapped.
 * refreshTask requests the page held in curPage, and taskFinished parses the reply into mData,
 * which backs mAdapter; page 1 replaces the list and later pages append to it. Pull-to-refresh
 * resets curPage to 1 and load-more advances it before each request. Tapping a row posts a
 * CEvent.ResultExamId with that row's test id and title on the default EventBus, then closes the
 * screen.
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
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择考试
 */
public class ExamSelectActivity extends BaseActivity {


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

    private LoginInfo mInfo;

    /**
     * Rows requested per page; taskFinished also compares each page's size with it to decide
     * whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * The 1-based page to request next; pull-to-refresh sets it to 1 and load-more increments it
     * before refreshTask reads it.
     */
    private int curPage = 1;// 当前页
    private boolean mIsLoadMore = false;//是否是上拉刷新

    private BaseQuickAdapter<KSArrangeListBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * Backing list handed to mAdapter: rows are cleared from and added to this same list, then the
     * adapter is told with notifyDataSetChanged.
     */
    private List<KSArrangeListBean.DataBean> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_select);
        ButterKnife.bind(this);
        // Order matters: initView loads mInfo, which refreshTask (called at the end of initData)
        // reads for the user id, and initData creates mAdapter, which initListener needs.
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
        mAdapter = new BaseQuickAdapter<KSArrangeListBean.DataBean, BaseViewHolder>(R.layout.item_ks_arrange_statistics, mData) {
            @Override
            protected void convert(BaseViewHolder holder, KSArrangeListBean.DataBean item) {
                holder.setText(R.id.tv_title, item.getTestTitle());
                holder.setText(R.id.tv_score, "总分：" + item.getPaperTotalPoint());
                holder.setText(R.id.tv_time, "时长：" + item.getTestExamTime() + "分钟");
                holder.setText(R.id.tv_number, item.getPerson() + "人参与");
                // Mode "2" is shown as 课程考试 and any other value as 口令考试; both show the validity
                // range as start-end.
                if (item.getTestMode().equals("2")) {
                    holder.setText(R.id.tv_mode, "课程考试");
                    holder.setText(R.id.tv_validity, "生效时间：" + item.getTestStart() + "-" + item.getTestEnd());
                } else {
                    holder.setText(R.id.tv_mode, "口令考试");
                    holder.setText(R.id.tv_validity, "生效时间：" + item.getTestStart() + "-" + item.getTestEnd());
                }
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        initPullRefreshLayout();
        refreshTask();
    }

    private void initListener() {
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // The id is turned into a String by concatenation before it is posted with the title.
            EventBus.getDefault().post(new CEvent.ResultExamId("" + mData.get(position).getTestId(), mData.get(position).getTestTitle()));
            finish();
        });
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            curPage = 1;
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            curPage++;
            refreshTask();
        });
    }


    /**
     * 刷新任务
     */
    private void refreshTask() {
        // Requests page curPage of pageSize rows for the logged-in user, passing both numbers as
        // strings; taskFinished handles the reply under TASK_TYPE_ARRANGE_LIST.
        Api.getArrangeData("1", curPage + "", pageSize + "", mInfo.userId, "", "", "", "", "", "", this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object obj) {
        super.taskFinished(type, obj);
        // A null result is ignored. An Error shows a dialog and leaves the list as it is; a failed
        // later page also closes the load-more footer and steps curPage back.
        if (obj == null) return;
        if (obj instanceof Error) {
            showTipsDialog(null, ((Error) obj).getMessage());
            if (type == TaskType.TASK_TYPE_ARRANGE_LIST && curPage > 1) {
                // Stepping back undoes the increment made by the load-more listener, so the next
                // load-more asks for the same page again.
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            return;
        }
        switch (type) {
            case TASK_TYPE_ARRANGE_LIST:
                // Page 1 comes from the first load or a pull-to-refresh, so old rows are dropped
                // before the new ones are added.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is turned into a string by concatenation and parsed as JSON.
                KSArrangeListBean bean = new Gson().fromJson(obj + "", KSArrangeListBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // Stop offering load-more when a page is short or all rows are in: with a total of
                // 23, pages of 10, 10 and 3 end on the short page; with a total of 20, the second
                // full page brings mData to 20, equal to the total.
                if (bean.getData().size() < pageSize || mData.size() == bean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
        }
    }

}
