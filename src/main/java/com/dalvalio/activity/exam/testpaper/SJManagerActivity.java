/*
 * Lists the current user's test papers in pages of ten, with pull-to-refresh and load-more. Each
 * row can open the detail screen or the edit screen, or delete the paper after confirmation.
 * curPage drives every request in refreshTask: pull refresh and the RefreshTestPaperM event reset
 * it to 1, load-more raises it, and a failed load-more rolls it back. List and delete responses
 * both come back in taskFinished, where page 1 replaces mData and later pages append to it. The
 * row to delete is kept in curPosition between the swipe-menu tap and the delete response.
 */
package com.dalvalio.activity.exam.testpaper;

import android.app.AlertDialog;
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
import com.dalvalio.bean.TestPaperListBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.SwipeItemLayout;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SJManagerActivity extends BaseActivity {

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

    /**
     * The adapter and mData share one list object, so changing mData and calling
     * notifyDataSetChanged updates the rows.
     */
    private BaseQuickAdapter<TestPaperListBean.DataBean, BaseViewHolder> mAdapter;
    private List<TestPaperListBean.DataBean> mData;
    /**
     * pageSize is sent with each request and compared with the size of the page returned; curPage
     * starts at 1.
     */
    private int pageSize = 10, curPage = 1;
    private boolean mIsLoadMore = false;
    /**
     * Adapter index of the row whose delete menu was tapped last; read by the dialog and by the
     * delete response.
     */
    Integer curPosition;
    private AlertDialog delDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sjmanager);

        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        mInfo = DataLoader.getInstance(mActivity).getLoginInfo();
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BaseQuickAdapter<TestPaperListBean.DataBean, BaseViewHolder>(R.layout.item_sj_manager, mData) {
            @Override
            protected void convert(BaseViewHolder helper, TestPaperListBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getPaperName());
                helper.setText(R.id.tv_time, "编辑时间：" + item.getPaperTime());
                helper.setText(R.id.tv_total_score, "总分：" + item.getPaperTotalPoint());

                helper.setOnClickListener(R.id.cl_main, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("paperId", item.getPaperId());
                    openActivity(SJDetailActivity.class, bundle);
                });

                helper.setOnClickListener(R.id.ll_menu_edit, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("paperId", item.getPaperId());
                    openActivity(SJAddActivity.class, bundle);
                });

                helper.setOnClickListener(R.id.ll_menu_del, (v) -> {
                    // Subtracting the header count turns the layout position into an index into
                    // mData; with no headers the two are equal.
                    curPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    delDialog();
                });
            }
        };
        rvData.setAdapter(mAdapter);

        EmptyView contentView = new EmptyView(this, null);
        contentView.contentEmpty();
        mAdapter.setEmptyView(contentView);
        mAdapter.setHeaderAndEmpty(true);
        // Lets rows slide open their swipe menu, which holds the edit and delete items.
        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        initPullRefreshLayout();
        // First load, for page 1.
        refreshTask();
    }

    private void initListener() {
        ivRight.setOnClickListener(v -> {
            // Opens the add screen with no paperId.
            openActivity(SJAddActivity.class);
        });
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Goes back to the first page. The refresh indicator closes at once, and the list is
            // replaced when the response arrives.
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request; taskFinished undoes it if the request fails.
            curPage++;
            refreshTask();
        });
    }

    @Subscribe
    public void onEvent(CEvent.RefreshTestPaperM event) {
        // Posted by the detail screen after a delete; reloads from page 1.
        curPage = 1;
        refreshLayout.finishRefresh(true);
        refreshTask();
    }


    private void refreshTask() {
        // Page and size are sent as strings along with the user id.
        Api.getTestPaperList(curPage + "", pageSize + "", mInfo.userId, "", this, this);
    }


    private void delTsetPaper(String paperId) {
        Api.delTestPaper(mInfo.userId, paperId, this, this);
    }


    final void delDialog() {
        // Built once and reused. The confirm button reads curPosition at click time, so it deletes
        // the row tapped last.
        if (delDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Tips));
            builder.setMessage("是否删除此试卷？若试卷已被使用将无法删除。");
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                delTsetPaper(mData.get(curPosition).getPaperId());
            });

            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            });
            delDialog = builder.create();
        }
        delDialog.show();
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        // A failed load-more moves curPage back, for example from 3 to 2, so the next load-more
        // asks for page 3 again; page 1 is never lowered.
        if ((data == null || data instanceof Error) && type == TaskType.TASK_TYPE_TESTPAPER_LIST && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        if (data == null) {
            return;
        }
        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_TESTPAPER_LIST://试卷列表
                // Page 1 replaces the list; later pages are appended.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                TestPaperListBean testPaperListBean = new Gson().fromJson("" + data, TestPaperListBean.class);
                mData.addAll(testPaperListBean.getData());
                mAdapter.notifyDataSetChanged();
                // Stops load-more when a page is short or the list has reached the total. With a
                // total of 23, pages of 10, 10 and 3 arrive, and the third is short. With a total
                // of 20, mData holds 20 after page 2, which equals the total, so no empty third
                // page is requested.
                if (testPaperListBean.getData().size() < pageSize || mData.size() == testPaperListBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }

                break;

            case TASK_TYPE_TESTPAPER_DEL:
                JSONObject json = (JSONObject) data;
                showToast(json.optString("msg"));
                // Removes the row at the index saved when its delete menu was tapped.
                mAdapter.remove(curPosition);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
