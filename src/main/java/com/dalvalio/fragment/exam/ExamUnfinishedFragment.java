/*
 * Shows a pageable list of the user's exams from Api.getKsStatusList with status argument "2",
 * each row marked "等待批阅" and opening KSUSArrangeDetailActivity with type "unfinished".
 * Pull-to-refresh and load-more set curPage and call refreshTask. The reply comes back in
 * taskFinished, which replaces or appends rows in mData and sets the no-more-data flag. LoginEvent
 * posts either empty the list or reload page one. taskFinished writes to mData and mAdapter, so
 * initFindViewById must run before the first reply.
 */
package com.dalvalio.fragment.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseV4Fragment;
import com.dalvalio.bean.ExamWaitBean;
import com.dalvalio.event.LoginEvent;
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
import org.greenrobot.eventbus.Subscribe;

public class ExamUnfinishedFragment extends BaseV4Fragment {

    private int pageSize = 10;
    /**
     * One-based page for the next request. At 1 the reply replaces the list; above 1 it is
     * appended.
     */
    private int curPage = 1;
    private boolean mIsLoadMore = false;

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<ExamWaitBean.DataBean, BaseViewHolder> mAdapter;
    private List<ExamWaitBean.DataBean> mData;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_exam_bottom, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Paired with unregister in onDestroyView. EventBus throws if this instance registers again
        // before then.
        EventBus.getDefault().register(this);

        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new BaseQuickAdapter<ExamWaitBean.DataBean, BaseViewHolder>(R.layout.item_exam_complete, mData) {
            @Override
            protected void convert(BaseViewHolder helper, ExamWaitBean.DataBean item) {
                helper.setText(R.id.tv_name, item.getTestTitle());
                helper.setText(R.id.tv_rmk, "等待批阅");
                helper.setText(R.id.tv_time, "考试时间：" + item.getScoreTime());
            }
        };
        // Logged-out users go to LoginActivity. Otherwise the tapped row's testId and paperId go
        // along as strings with type "unfinished".
        mAdapter.setOnRecyclerViewItemClickListener((view1, i) -> {
            if (!mApp.isLogin()) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", "unfinished");
            bundle.putString("testId", "" + mData.get(i).getTestId());
            bundle.putString("paperId", "" + mData.get(i).getPaperId());
            openActivity(KSUSArrangeDetailActivity.class, bundle);
        });

        rvData.setAdapter(mAdapter);

        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        initPullRefreshLayout();
    }

    @Override
    public void initData() {
        refreshTask();
    }

    private void initPullRefreshLayout() {
        // curPage is reset before the request so the reply takes the replace branch in
        // taskFinished. The spinner is closed at once, not when the reply arrives.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            ExamUnfinishedFragment.this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        // curPage moves ahead before the request. A null or Error reply moves it back, so a retry
        // asks for the same page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            curPage += 1;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Page and size are sent as strings built from the fields, so curPage at call time picks
        // the page. The reply reaches taskFinished through this fragment.
        Api.getKsStatusList(curPage + "", pageSize + "", DataLoader.getInstance(mActivity).getLoginInfo().userId, "2", mActivity, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // Null and Error results leave the list unchanged; during a load more they step curPage
        // back and end it. Error results show their message.
        if ((result == null || result instanceof Error) && curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
        if (result == null) return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_KS_OVER:
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                ExamWaitBean bean = new Gson().fromJson(result + "", ExamWaitBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // Loading stays open only if this page was full and the list is still short of the
                // server total. With pageSize 10 and total 25, pages 1 and 2 give 20 rows and
                // loading stays open. Page 3 gives 5 rows, so it closes. With total 20 it closes
                // after page 2, because 20 equals the total.
                if (bean.getData().size() >= pageSize && mData.size() != bean.getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        if (event.getMsg() == 2) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initFindViewById, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }
}
