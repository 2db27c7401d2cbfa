/*
 * Shows the logged-in user's internal courses as a paged list with pull to refresh and load more.
 * initFindViewById reads the user id, and initData builds the adapter over mData and requests page
 * 1. The refresh and load-more listeners change curPage and call refreshTask, and the reply
 * arrives in taskFinished, which replaces mData for page 1 or appends to it for later pages, then
 * sets the refresh layout's state. curPage is shared between the listeners and taskFinished, so a
 * failed load more has to step it back. refreshTask sends mUid, so initFindViewById must run
 * before the first request.
 */
package com.dalvalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.InternalPeopleActivity;
import com.dalvalio.activity.course.InternalPlayActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.CInternalBean;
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

public class CInternalCoursefragment extends BaseFragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String mUid;
    /**
     * Sent as the page size on every request and also used as the full-page threshold when
     * deciding whether more data exists.
     */
    private int pageSize = 10;
    /**
     * One-based page index; page 1 replaces the list, and any higher page appends to it.
     */
    private int curPage = 1;
    /**
     * Handed to the adapter as its item list; item clicks index into it by adapter position.
     */
    private List<CInternalBean.DataBean> mData;
    private BaseQuickAdapter<CInternalBean.DataBean, BaseViewHolder> mAdapter;

    @Override
    public View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_internal, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Read once; every later request for this fragment sends this user id.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<CInternalBean.DataBean, BaseViewHolder>(R.layout.item_mine_c_internal, mData) {
            @Override
            protected void convert(BaseViewHolder helper, CInternalBean.DataBean item) {
                // The same drawable serves as placeholder and error image, so a slow or failed
                // photo load shows it.
                Glide.with(mActivity)
                        .load(item.getPhoto())
                        .apply(new RequestOptions()
                                .error(R.drawable.b_layer_56_)
                                .placeholder(R.drawable.b_layer_56_))
                        .into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title, item.getName());
                // Shows completed over total, e.g. 3 done of 8 people renders "已完成3/8 >"; tapping
                // it opens the people list keyed by the course kid.
                helper.setText(R.id.tv_progress, "已完成" + item.getCompleteCount() + "/" + item.getPeopleCount() + " >");
                helper.setText(R.id.tv_time, item.getUpdateTime());
                helper.setOnClickListener(R.id.tv_progress, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("kid", item.getKid());
                    openActivity(InternalPeopleActivity.class, bundle);
                });
            }

        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            // Position i is used directly as an index into mData, passing its kid, companyId and
            // eid along with fixed values.
            InternalPlayActivity.startActivity(mData.get(i).getKid(), mData.get(i).getCompanyId(), mActivity, mData.get(i).getEid(), "0", true, "");
        });
        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        // First request runs while curPage is still 1, so its reply clears and fills the list.
        refreshTask();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes the reply replace mData; the spinner is closed here at
            // once, and taskFinished closes it again when the reply comes.
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; if it fails, rollbackLoadMore steps it back
            // so the next attempt asks for the same page.
            curPage += 1;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Page and size travel as strings, and this fragment is passed as the callback that
        // receives the reply in taskFinished.
        Api.cInternalCourses(mUid, curPage + "", pageSize + "", mActivity, this);
    }

    /**
     * Does nothing on page 1, so a failed refresh leaves curPage at 1; on page 3 a failure moves
     * it back to 2 and ends load more as unsuccessful.
     */
    private void rollbackLoadMore() {
        if (curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result or an Error only ends a pending load more and steps the page back (an Error
        // also shows a dialog), leaving the list, adapter and no-more-data flag untouched.
        if (result == null) {
            rollbackLoadMore();
            return;
        } else {
            if (result instanceof Error) {
                rollbackLoadMore();
                showTipsDialog(null, ((Error) result).getMessage());
                return;
            }
        }
        switch (taskType) {
            case TASK_TYPE_INTERNAL_COURSE_C:
                // Only a page-1 reply clears the old items, and it ends the refresh with no delay.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is turned into a string by concatenation and parsed as CInternalBean;
                // its data list is then appended in reply order.
                CInternalBean mInternalBean = new Gson().fromJson(result + "", CInternalBean.class);
                mData.addAll(mInternalBean.getData());
                mAdapter.notifyDataSetChanged();
                // Load more stays on only when this page came back full and the loaded count
                // differs from the total: with 10 per page, 10 items of a total of 25 keep it on,
                // while 7 items, or 20 loaded of a total of 20, turn it off.
                if (mInternalBean.getData().size() >= pageSize && mData.size() != mInternalBean.getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
    }
}
