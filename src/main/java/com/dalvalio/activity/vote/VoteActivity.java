/*
 * Shows a paged vertical list of votes from Api.voteList, with pull-to-refresh and load-more.
 * Actions that need an account are sent to LoginActivity when no one is logged in. initView fixes
 * the user id sent with every request, and initData builds the adapter and sends the first
 * request. taskFinished then merges each reply into mData according to curPage. Both a null result
 * and an Error roll back a failed later page through undoLoadMore.
 */
package com.dalvalio.activity.vote;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.VoteListBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VoteActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    private List<VoteListBean.DataBean> mData;
    private BaseQuickAdapter<VoteListBean.DataBean, BaseViewHolder> mAdapter;
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * An empty string when logged out, set before the first request, so voteList never receives a
     * null user id.
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        } else {
            mUid = "";
        }

    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<VoteListBean.DataBean, BaseViewHolder>(R.layout.item_vote, mData) {
            @Override
            protected void convert(BaseViewHolder helper, VoteListBean.DataBean item) {
                // Each row shows the vote name and publisher name after fixed text prefixes, and
                // the publish time as received.
                helper.setText(R.id.tv_title, "[投票]" + item.getVoteName());
                helper.setText(R.id.tv_author, "发起人：" + item.getName());
                helper.setText(R.id.tv_time, item.getVotePublishTime());
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            // A logged-out user goes to LoginActivity instead of the detail screen. The vote id
            // becomes text by concatenation, while the publisher id is passed as it is.
            if (mApp.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("voteId", mAdapter.getData().get(i).getVoteId() + "");
                bundle.putString("votePublisherID", mAdapter.getData().get(i).getVotePublisherID());
                openActivity(VoteDetailActivity.class, bundle);
            } else {
                openActivity(LoginActivity.class);
            }
        });
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        refreshTask();
        initPullRefreshLayout();
    }

    private void initListener() {
        tvRight.setOnClickListener(v -> {
            if (mApp.isLogin()) {
                openActivity(MyVoteActivity.class);
            }else {
                openActivity(LoginActivity.class);
            }
        });
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(v1 -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(v1 -> {
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Unlike the questionnaire request, the page number comes before the page size in this
        // argument list.
        Api.voteList(mUid, curPage + "", pageSize + "", this, this);

    }

    /**
     * Undoes a load-more advance for the vote list only. A curPage above 1 is stepped back and the
     * footer is closed as failed, while a failed first page leaves curPage at 1.
     */
    private void undoLoadMore(TaskType type) {
        if (type == TaskType.TASK_TYPE_VOTE_LISE && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A null reply counts as a failure here, so a pending load-more page is rolled back as
        // well.
        if (result == null) {
            undoLoadMore(type);
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            undoLoadMore(type);
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_VOTE_LISE:
                // Page 1 means a fresh list, so the old rows are dropped before the new ones are
                // added.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                VoteListBean voteListBean = new Gson().fromJson(result + "", VoteListBean.class);
                mData.addAll(voteListBean.getData());
                mAdapter.notifyDataSetChanged();
                // The page rows come straight from getData, and the total is on the top-level
                // bean. For example, 10 rows returned with 30 of 42 loaded keeps load-more on,
                // while a short page or 42 of 42 loaded ends it.
                if (voteListBean.getData().size() >= pageSize && mData.size() != voteListBean.getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
    }
}
