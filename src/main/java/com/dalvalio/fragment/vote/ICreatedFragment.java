/*
 * Lists the votes the logged-in user created, paged like the participation list, with swipe menus
 * to stop or delete a vote and a tap that opens its detail. Page loads go through refreshTask and
 * return to taskFinished, where page one replaces mData and later pages append. Stop and delete
 * each confirm in a dialog and send the request with their own listener, which on success updates
 * only the affected row. The fragment registers with EventBus when its views are found and
 * unregisters in onDestroy, and a RefreshMyCreate event reloads from page one.
 */
package com.dalvalio.fragment.vote;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.vote.VoteDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.ICreatedBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskListener;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.SwipeItemLayout;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ICreatedFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Built in initData over mData; the dialog listeners read and change rows through it.
     */
    BaseQuickAdapter<ICreatedBean.DataBean, BaseViewHolder> mAdapter;

    private List<ICreatedBean.DataBean> mData;
    /**
     * These fields hold the most recently built dialogs, and each call to the dialog methods
     * replaces them.
     */
    private AlertDialog delDialog;
    private AlertDialog stopDialog;
    private int pageSize = 10;
    private int curPage = 1;

    /**
     * Set once in initFindViewById. It is the creator id for page loads, the acting user for stop
     * and delete, and the publisher id passed to the detail screen.
     */
    String mUid;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_vote_fragment, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // Pairs with the unregister in onDestroy; EventBus rejects a second registration of the
        // same object, so this must run only once per instance before that.
        EventBus.getDefault().register(this);
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<ICreatedBean.DataBean, BaseViewHolder>(R.layout.item_vote_operating, mData) {
                @Override
                protected void convert(BaseViewHolder helper, ICreatedBean.DataBean item) {
                    // Captured at bind time, and used by the tap, stop and delete listeners set
                    // below, so they act on the row's position as of its last bind.
                    int layoutPosition = helper.getLayoutPosition();
                    helper.setText(R.id.tv_title, "[投票]" + item.getVoteName());
                    helper.setText(R.id.tv_num, "参与人数：" + item.getParticipantsNum());
                    helper.setText(R.id.tv_time, "发起时间：" + item.getVotePublishTime());
                    LinearLayout ll_menu_stop = helper.getView(R.id.ll_menu_stop);
                    TextView tv_menu_stop = helper.getView(R.id.tv_menu_stop);
                    // Only the status "1" leaves the stop menu enabled, in blue with the 停止 label.
                    // Any other value, including the "2" written after a successful stop, disables
                    // the menu and greys it out.
                    if (Objects.equals(item.getVoteStatue(), "1")) {
                        ll_menu_stop.setEnabled(true);
                        tv_menu_stop.setBackgroundColor(getResources().getColor(R.color.blue));
                        helper.setText(R.id.tv_menu_stop, "停止");
                    } else {
                        ll_menu_stop.setEnabled(false);
                        helper.setText(R.id.tv_menu_stop, "已停止");
                        tv_menu_stop.setBackgroundColor(getResources().getColor(R.color.gray));
                    }
                    helper.setOnClickListener(R.id.cl_main, v -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("voteId", "" + mAdapter.getData().get(layoutPosition).getVoteID());
                        // Sends the current user's id as the publisher, where the participation
                        // list sends each row's own publisher id.
                        bundle.putString("votePublisherID", mUid);
                        openActivity(VoteDetailActivity.class, bundle);
                    });
                    helper.setOnClickListener(R.id.ll_menu_stop, v -> {
                        stopVoteDialog(item.getVoteID() + "", layoutPosition);
                    });
                    helper.setOnClickListener(R.id.ll_menu_del, v -> {
                        delVoteDialog(item.getVoteID() + "", layoutPosition);
                    });
                }
            };
            rvData.setAdapter(mAdapter);
            EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mActivity));

        refreshTask();
        initPullRefreshLayout();
    }

    /**
     * The dialog's listener receives the delete result, not the fragment's taskFinished. Its
     * taskFinished skips the toast and row removal when obj is null or an Error.
     */
    final void delVoteDialog(String voteId, int position) {
        // Rebuilt on every call so the confirm action targets the vote that was tapped
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.Tips));
        builder.setMessage("是否删除本次投票？");
        builder.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
            Api.voteDelete(voteId, mUid, mActivity, new TaskListener() {
                @Override
                public void taskStarted(TaskType taskType) {

                }

                @Override
                public void taskFinished(TaskType taskType, Object obj) {
                    if (obj == null || obj instanceof Error) {
                        return;
                    }
                    Toast.makeText(mActivity, "投票已删除", Toast.LENGTH_SHORT).show();
                    // Removes the row at the position captured when it was bound, working through
                    // the adapter; no page reload follows.
                    mAdapter.remove(position);
                }


                @Override
                public void taskFinished(TaskType taskType, Object obj, Object response) {

                }

                @Override
                public void taskProgress(TaskType taskType, int progress, int max) {

                }

                @Override
                public void taskIsCanceled(TaskType taskType) {

                }
            });

        });
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
        });
        delDialog = builder.create();
        delDialog.show();
    }

    final void stopVoteDialog(String voteId, int position) {
        // Rebuilt on every call so the confirm action targets the vote that was tapped
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(R.string.Tips));
        builder.setMessage("是否停止本次投票？");
        builder.setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> {
            Api.voteStop(voteId, mUid, mActivity, new TaskListener() {
                @Override
                public void taskStarted(TaskType taskType) {

                }

                @Override
                public void taskFinished(TaskType taskType, Object obj) {
                    // A null or Error result leaves the row unchanged and shows nothing.
                    if (obj == null || obj instanceof Error) {
                        return;
                    }
                    Toast.makeText(mActivity, "投票已停止", Toast.LENGTH_SHORT).show();
                    // On success the row's status becomes "2", so the rebind triggered below runs
                    // convert again and disables and greys that row's stop menu.
                    ICreatedBean.DataBean item = mAdapter.getData().get(position);
                    item.setVoteStatue("2");
                    mAdapter.getData().set(position,item);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void taskFinished(TaskType taskType, Object obj, Object response) {

                }

                @Override
                public void taskProgress(TaskType taskType, int progress, int max) {

                }

                @Override
                public void taskIsCanceled(TaskType taskType) {

                }
            });

        });
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
        });
        stopDialog = builder.create();
        stopDialog.show();
    }

    private void deleteVote(String voteId) {
        // With the fragment as listener, the reply goes to taskFinished, whose delete case only
        // shows a toast.
        Api.voteDelete(voteId, mUid, mActivity, this);
    }

    private void stopVote(String voteId) {
        // Likewise, the stop reply reaches taskFinished's stop case, which shows a toast and
        // leaves the row's status as it is.
        Api.voteStop(voteId, mUid, mActivity, this);
    }


    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            // Closes the indicator at once, and the page-one reply closes it again with
            // finishRefresh(0, true).
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            curPage++;
            refreshTask();
        });
    }

    @Subscribe
    public void onEvent(CEvent.RefreshMyCreate event) {
        // Same reset as pull-to-refresh, so mData is replaced when the page-one reply arrives.
        curPage = 1;
        refreshLayout.finishRefresh(true);
        refreshTask();
    }

    public void refreshTask() {
        // curPage and pageSize are sent as strings, with this fragment as the listener.
        Api.voteCreator(mUid, curPage + "", pageSize + "", mActivity, this);
    }
    @Override
    public void taskFinished(TaskType taskType, Object obj) {
        super.taskFinished(taskType, obj);
        // Unlike the participation list, this rollback is limited to page loads, so a failed stop
        // or delete through this listener leaves curPage alone; a failed page 2 sets it back to 1.
        if (taskType == TaskType.TASK_TYPE_VOTE_Creator
                && (obj == null || obj instanceof Error) && curPage > 1) {
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
        // A null result returns without closing the refresh indicator.
        if (obj == null) {
            return;
        }

        if (obj instanceof Error){
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_VOTE_Creator:
                if (curPage == 1) {
                    // Clearing before addAll keeps page one from stacking on top of rows already
                    // shown when a refresh runs.
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                ICreatedBean bean = new Gson().fromJson(obj + "", ICreatedBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // A full page below the total keeps load-more on. With pageSize 10 and total 12,
                // page 1 brings 10 rows and 10 != 12 allows page 2, which brings 2 rows and ends
                // paging.
                if (bean.getData().size() >= pageSize && mData.size() != bean.getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
            case TASK_TYPE_VOTE_STOP:
                Toast.makeText(mActivity, "投票已停止", Toast.LENGTH_SHORT).show();
                break;
            case TASK_TYPE_VOTE_DELETE:
                Toast.makeText(mActivity, "投票已删除", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass teardown, so no RefreshMyCreate event reaches the
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
