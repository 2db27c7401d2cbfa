/*
 * Shows a searchable, paged list of the current user's courses and hands back the one the user
 * taps. onCreate binds the views, builds the adapter and the pull-to-refresh handlers, then fires
 * the first request. Every request goes through refreshTask, which sends curPage, pageSize, the
 * user id and the current search text to Api.getMyCourse. Replies arrive in taskFinished, which
 * either replaces the list (page 1) or appends to it, and decides whether more pages may be
 * loaded. The chosen course is posted on EventBus, and then the screen closes.
 */
package com.dalvalio.activity.exam.arrange;

import android.os.Bundle;
import android.widget.EditText;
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
import com.dalvalio.bean.KSArrangeCourseBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.config.ImageConfig;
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

public class CourseSelectActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    private BaseQuickAdapter<KSArrangeCourseBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * Backing list shared with mAdapter; it is cleared and filled in place so the adapter keeps
     * the same reference.
     */
    private List<KSArrangeCourseBean.DataBean> mData;
    private LoginInfo mInfo;
    private int pageSize = 10;
    /**
     * 1-based number of the page being requested. Refresh and search reset it to 1, load more
     * raises it, and a failed later page lowers it again.
     */
    private int curPage = 1;
    private boolean mIsLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_select);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Must run before initData, because initData ends with refreshTask, which reads
        // mInfo.userId.
        mInfo = DataLoader.getInstance(this).getLoginInfo();
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<KSArrangeCourseBean.DataBean, BaseViewHolder>(R.layout.item_ks_arrange_course, mData) {
            @Override
            protected void convert(BaseViewHolder helper, KSArrangeCourseBean.DataBean item) {
                ImageView imageView = helper.getView(R.id.iv_img);
                ImageConfig.displayImage(item.getPhoto(), imageView);
                helper.setText(R.id.tv_title, item.getName());
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        // Lets the empty view show together with any header when there are no rows.
        mAdapter.setHeaderAndEmpty(true);
        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        initPullRefreshLayout();
        refreshTask();
    }

    private void initListener() {
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            // The id is sent as a string; the receiver gets both the name and the id of the tapped
            // course.
            EventBus.getDefault().post(new CEvent.CourseSelectResult(mData.get(position).getName(), mData.get(position).getId() + ""));
            finish();
        });
        tvSearch.setOnClickListener(v -> {
            curPage = 1;
            // Ends any running refresh animation before the page-1 request. The search text is
            // read inside refreshTask, so later load-more pages also use the current text.
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(layout -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        Api.getMyCourse(curPage + "", pageSize + "", mInfo.userId, editSearch.getText().toString(), this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // A failed request past page 1 is undone. If page 3 fails, curPage goes back to 2, so the
        // next load more asks for page 3 again.
        if ((result == null || result instanceof Error) && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        // With no result there is nothing to show or merge.
        if (result == null)
            return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_ARRANGE_COURSE:
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                KSArrangeCourseBean bean = new Gson().fromJson(result + "", KSArrangeCourseBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // With pageSize 10 and total 25, pages 1 and 2 bring 10 rows each and leave mData
                // at 20, so loading stays on. Page 3 brings 5 rows, fewer than 10, and turns it
                // off. A full page that brings mData up to the total, such as 20 of 20, also turns
                // it off.
                if (bean.getData().size() >= pageSize) {
                    if (mData.size() != bean.getTotal()) {
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
    }
}
