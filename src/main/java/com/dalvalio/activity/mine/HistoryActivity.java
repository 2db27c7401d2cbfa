/*
 * Shows the signed-in user's watch history as a paged list whose rows can be swiped to delete.
 * onCreate binds the views, reads the login info, builds the adapter over mData and requests page
 * 1. Pull-to-refresh and load-more change curPage and request again, and taskFinished merges each
 * parsed page into mData. Tapping a row opens the course detail screen with the record's id and
 * watched time. The row's delete menu asks for confirmation, calls the delete API and drops the
 * row from the list.
 */
package com.dalvalio.activity.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.activity.course.KeChengDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.HistoryBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DateUtil;
import com.dalvalio.view.SwipeItemLayout;
import com.dalvalio.widget.EmptyView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HistoryActivity extends BaseActivity {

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
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private LoginInfo mInfo;
    private BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder> mAdapter;
    private List<HistoryBean.DataBean> mData;
    /**
     * Page numbers start at 1. Each request asks for pageSize rows, and the reply decides whether
     * more pages remain.
     */
    private int pageSize = 10;
    private int curPage = 1;
    private AlertDialog delDialog;
    /**
     * Adapter index of the row whose delete was tapped last. It is set before delDialog shows and
     * read by that dialog's confirm button.
     */
    Integer curPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        // initView must run before initData, because initData ends with refreshTask, which reads
        // mInfo.userId.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mInfo = DataLoader.getInstance(mActivity).getLoginInfo();
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder>(R.layout.item_mine_history, mData) {
            @Override
            protected void convert(BaseViewHolder helper, HistoryBean.DataBean item) {
                // Subtracts any header rows so the index matches mData. The click handlers below
                // capture this value when the row is bound.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();

                Glide.with(mActivity).load(item.getPhoto()).
                        apply(new RequestOptions().error(R.drawable.b_layer_56_).
                                placeholder(R.drawable.b_layer_56_)).into((ImageView) helper.getView(R.id.iv_image));
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_time, item.getEndTime());
                helper.setText(R.id.tv_lecturer, item.getNickname());
                ProgressBar progressBar = (ProgressBar) helper.getView(R.id.pb_progress);
                // Strips the percent sign and truncates, so "37.8%" becomes 37.8 and then 37. A
                // value that does not parse as a number throws here.
                progressBar.setProgress((int) Double.parseDouble(item.getPercentage().replace("%", "")));

                String schedule = item.getWatchTime();
                String totalTime = item.getTotalTime();

                // Both times arrive as strings of whole numbers. Each is parsed as a long and
                // formatted, giving "watched/total".
                helper.setText(R.id.tv_schedule, DateUtil.formatTime(Long.parseLong(schedule)) + "/" + DateUtil.formatTime(Long.parseLong(totalTime)));
                helper.setOnClickListener(R.id.cl_main, (view) -> {
                    Intent intent = new Intent(mActivity, KeChengDetailActivity.class);
                    intent.putExtra("id", mData.get(position).getKid());
                    intent.putExtra("schedule", mData.get(position).getWatchTime());
                    startActivity(intent);
                });
                helper.setOnClickListener(R.id.ll_menu_del, (view)->{
                    curPosition = position;
                    delDialog();
                });
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        // Lets the empty view show together with any header rather than replacing it.
        mAdapter.setHeaderAndEmpty(true);
        // Touch handling for the swipeable rows, whose hidden menu holds ll_menu_del.
        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));;
        initPullRefreshLayout();
        refreshTask();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts from page 1 and ends the spinner at once. taskFinished clears
            // mData when page 1 arrives.
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request. taskFinished steps it back if the request
            // fails, so a retry asks for the same page.
            curPage++;
            refreshTask();
        });
    }
    /**
     * The dialog is built once and reused. Its confirm button reads curPosition at click time, so it
     * acts on the row chosen last.
     */
    final void delDialog(){
        if(delDialog == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("清除本条历史记录吗？");
            builder.setPositiveButton(getString(R.string.ok), (dialog,which) -> {
                // The row is removed locally right away, without waiting for the delete reply. The
                // reply only shows its message and redraws the list.
                Api.delMineHistory(mData.get(curPosition).getWatchRecordId(),this,this);
                mAdapter.remove(curPosition);
            });
            builder.setNegativeButton(getString(R.string.cancel), (dialog,which) -> {});
            delDialog = builder.create();
        }
        delDialog.show();
    }

    private void initListener() {

    }

    private void refreshTask() {
        // The second argument is always sent empty. Page and size go as decimal strings, for
        // example "1" and "10".
        Api.mineHistory(mInfo.userId, "", "" + curPage, "" + pageSize, this, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result gets only the base class handling.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            // Only a failed load-more rolls the page back and closes the load-more indicator. A
            // failed page 1 just shows the error.
            if (taskType == TaskType.TASK_TYPE_HISTORY && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            showTipsDialog(null, ((Error) result).getMessage());
        } else {
            switch (taskType) {
                case TASK_TYPE_HISTORY:
                    // Page 1 replaces the list, and later pages append to it.
                    if (curPage == 1) {
                        mData.clear();
                        refreshLayout.finishRefresh(0, true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }

                    Gson gson = new Gson();
                    // The result is turned into its string form and parsed as JSON into
                    // HistoryBean.
                    HistoryBean historyBean = gson.fromJson("" + result, HistoryBean.class);
                    mData.addAll(historyBean.getData());
                    mAdapter.notifyDataSetChanged();
                    // With a total of 23, pages of 10, 10 and 3 arrive. The last one is shorter
                    // than pageSize, so loading stops. With a total of 20, the second page leaves
                    // mData at 20, equal to the total, so no empty third page is requested.
                    if (historyBean.getData().size() < pageSize || mData.size() == historyBean.getTotal()) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        refreshLayout.setNoMoreData(false);
                    }
                    break;
                case TASK_TYPE_HISTORY_DEL:
                    // The delete reply is a JSONObject. Its msg is shown whatever the code, and
                    // only code "1" redraws the list.
                    JSONObject json = (JSONObject)result;
                    showToast(json.optString("msg"));
                    if (json.optString("code").equals("1")){
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
