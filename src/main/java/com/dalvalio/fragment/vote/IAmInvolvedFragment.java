/*
 * Shows the votes the logged-in user takes part in as a paged list, and a tap on a row opens that
 * vote's detail screen. initData builds the adapter over mData and requests page one.
 * Pull-to-refresh resets curPage to 1 and load-more increments it; both call refreshTask, and the
 * reply comes back through taskFinished. There the first page replaces mData, later pages append
 * to it, and a failed load-more rolls curPage back.
 */
package com.dalvalio.fragment.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.vote.VoteDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.IAmInvolvedBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class IAmInvolvedFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    private BaseQuickAdapter<IAmInvolvedBean.DataBean, BaseViewHolder> mAdapter;
    private List<IAmInvolvedBean.DataBean> mData;
    /**
     * Rows requested per call, and also the threshold that decides whether another page may exist.
     */
    private int pageSize = 10;
    /**
     * One-based page number sent with the next request. The refresh and load-more listeners move
     * it before each call, and taskFinished undoes a failed increment.
     */
    private int curPage = 1;
    private String mUid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_vote_fragment, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Read once from the stored login info and sent as the user id in every page request.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<IAmInvolvedBean.DataBean, BaseViewHolder>(R.layout.item_vote, mData) {

            @Override
            protected void convert(BaseViewHolder helper, IAmInvolvedBean.DataBean item) {
                helper.setText(R.id.tv_title, "[投票]" + item.getVoteName());
                helper.setText(R.id.tv_author, "发起人：" + item.getNickname());
                helper.setText(R.id.tv_time, item.getVotePublishTime());
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            // Reads the row from the adapter's data at the clicked position, and turns the vote id
            // into a string by concatenation.
            bundle.putString("voteId", "" + mAdapter.getData().get(position).getVoteID());
            bundle.putString("votePublisherID", mAdapter.getData().get(position).getVotePublisherID());
            openActivity(VoteDetailActivity.class,bundle);
        });
        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        refreshTask();

        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            // The indicator closes right away, and the page-one reply calls finishRefresh again
            // when it arrives.
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            curPage++;
            refreshTask();
        });
    }

    public void refreshTask() {
        // Page and size are sent as strings, and the fragment is the listener, so the reply lands
        // in taskFinished.
        Api.votePartner(mUid, curPage + "", pageSize + "", mActivity, this);
    }
    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // The rollback runs for any task type. A failed load of page 3 puts curPage back to 2, so
        // the next load-more asks for page 3 again; a failed page 1 leaves curPage at 1.
        if ((obj == null || obj instanceof Error) && curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
        // A null result returns with the list unchanged and without finishing the refresh
        // indicator.
        if (obj == null) {
            return;
        }
        if (obj instanceof Error){
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_VOTE_Partner:
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                IAmInvolvedBean bean = new Gson().fromJson(obj + "", IAmInvolvedBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // Another page is allowed only if this one was full and the total is not yet
                // reached. With pageSize 10 and total 25, two pages of 10 leave 20 rows and keep
                // paging on, while page 3 returns 5 and switches it off.
                if (bean.getData().size() >= pageSize && mData.size() != bean.getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
            default:
                break;
        }
    }
}
