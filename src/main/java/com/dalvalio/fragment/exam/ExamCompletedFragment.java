/*
 * Shows a paged list of exams fetched for the logged-in user and opens a detail screen when a row
 * is tapped. Pull-to-refresh resets to page 1 and load-more advances `curPage`; both call
 * `refreshTask`, whose reply comes back through `taskFinished`. `taskFinished` rolls the page back
 * on failure, replaces or appends rows in `mData`, and turns load-more off once the data runs out.
 * A `LoginEvent` either clears the list or reloads from page 1.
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
import com.dalvalio.activity.exam.KSCompleteDetailActivity;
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

/**
 * 已完成
 */
public class ExamCompletedFragment extends BaseV4Fragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private BaseQuickAdapter<ExamWaitBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * Backing list shared with `mAdapter`, so it is changed in place (clear/addAll) and then the
     * adapter is notified, never replaced.
     */
    private List<ExamWaitBean.DataBean> mData;
    private int pageSize = 10;
    /**
     * One-based page number, moved before each request is sent and moved back in `taskFinished` if
     * a later page fails.
     */
    private int curPage = 1;

    private boolean mIsLoadMore = false;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_exam_bottom, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Registered when the views are bound and unregistered when they are destroyed, so login
        // events reach only a fragment with its views.
        EventBus.getDefault().register(this);
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<ExamWaitBean.DataBean, BaseViewHolder>(R.layout.item_exam_complete, mData) {
            @Override
            protected void convert(BaseViewHolder holder, ExamWaitBean.DataBean data) {
                holder.setText(R.id.tv_name, data.getTestTitle());
                holder.setText(R.id.tv_rmk, data.getScoreTotal() + "分");
                holder.setText(R.id.tv_time, "考试时间：" + data.getScoreTime());
            }
        };
        // Tapping a row with no login sends the user to the login screen instead of the detail
        // screen.
        mAdapter.setOnRecyclerViewItemClickListener((view1, position) -> {
            if (!mApp.isLogin()) {
                openActivity(LoginActivity.class);
                return;
            }
            Bundle bundle = new Bundle();
            // The id is turned into a string by concatenation, whatever its numeric type.
            bundle.putString("testId", mData.get(position).getTestId() + "");
            openActivity(KSCompleteDetailActivity.class, bundle);
        });
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        // Lets the empty view appear together with any header rather than only when the list has
        // no header.
        mAdapter.setHeaderAndEmpty(true);
        initPullRefreshLayout();
    }

    @Override
    public void initData() {
        refreshTask();
    }

    private void initPullRefreshLayout() {
        // Page 1 means the next successful reply replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        // If this page fails, `taskFinished` steps `curPage` back so the same page is asked for
        // next time.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            curPage += 1;
            refreshTask();
        });
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // A message value of 2 empties the list without a request; any other value reloads from
        // the first page.
        if (event.getMsg() == 2) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        }


    }

    private void refreshTask() {

        // Page and size are sent as strings together with the logged-in user's id; the answer
        // arrives asynchronously in `taskFinished`.
        Api.getKsStatusList(curPage + "", pageSize + "", DataLoader.getInstance(mActivity).getLoginInfo().userId, "1", mActivity, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // Only a failed later page is rolled back: from page 3 it returns to 2 and the load-more
        // spinner stops as failed. A failure on page 1 leaves `curPage` at 1.
        if ((result == null || result instanceof Error) && curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_KS_OVER:
                // Page 1 replaces the current rows and ends the refresh state; any other page is
                // appended and ends the load-more state.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                ExamWaitBean bean = new Gson().fromJson("" + result, ExamWaitBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // With `pageSize` 10, a page of 7 rows ends loading. Two full pages against a
                // total of 20 also end it, because `mData` then holds 20 rows.
                if (bean.getData().size() < pageSize || mData.size() == bean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in `initFindViewById`, so events do not reach a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }


}
