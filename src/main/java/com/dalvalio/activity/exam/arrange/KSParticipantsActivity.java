/*
 * Shows a paged, searchable list of the people who took one exam. The exam's testId comes from the
 * launching intent. curPage, pageSize and mData are shared by the refresh, load-more and search
 * handlers, refreshTask and taskFinished. Refresh and search reset curPage to 1 and load-more
 * raises it before refreshTask sends the request. taskFinished then replaces or extends mData and
 * decides whether more pages may exist. Tapping a row opens AnswerActivity for that participant's
 * record, with isExam set to false.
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
import com.dalvalio.activity.exam.AnswerActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.KSPersonBean;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class KSParticipantsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    /**
     * The number of rows asked for per request. A reply shorter than this marks the last page.
     */
    private int pageSize = 10;
    /**
     * The 1-based page of the request now in flight. It is changed before refreshTask and rolled
     * back when a later page fails.
     */
    private int curPage = 1;
    /**
     * The adapter wraps mData itself, so clearing or adding to mData and then notifying updates
     * the list.
     */
    private BaseQuickAdapter<KSPersonBean.DataBean, BaseViewHolder> mAdapter;
    private List<KSPersonBean.DataBean> mData;
    private boolean mIsLoadMore = false;
    private String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksparticipants);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The launching intent must carry extras with "testId", because they are read without a
        // check.
        testId = getIntent().getExtras().getString("testId");
    }

    private void initData() {
        // The list must exist before the adapter is built, because the adapter keeps this same
        // instance.
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<KSPersonBean.DataBean, BaseViewHolder>(R.layout.item_ks_participants, mData) {

            @Override
            protected void convert(BaseViewHolder viewHolder, KSPersonBean.DataBean dataBean) {
                viewHolder.setText(R.id.tv_name, dataBean.getNickname());
                viewHolder.setText(R.id.tv_department, dataBean.getDep());
                viewHolder.setText(R.id.tv_time, "考试时间：" + dataBean.getScoreTime());
                TextView tvRmk = (TextView) viewHolder.getView(R.id.tv_rmk);


                // The score appears only when the status is exactly "1". For example, a total of
                // 75 with a pass mark of 60 shows "75分" in green, while 50 shows in red. Any other
                // status shows the fixed label instead of a score.
                if ("1".equals(dataBean.getScoreSompleteStatus())) {
                    tvRmk.setText(dataBean.getScoreTotal() + "分");
                    if (dataBean.getScoreTotal() >= dataBean.getScorePass()) {
                        tvRmk.setTextColor(getResources().getColor(R.color.green_text));
                    } else {
                        tvRmk.setTextColor(getResources().getColor(R.color.theme_red));
                    }
                } else {
                    tvRmk.setText("已考试");
                }

            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setEmptyView(new EmptyView(this));
        // The empty view is shown together with any header, so a page with no rows still shows the
        // empty view.
        mAdapter.setHeaderAndEmpty(true);
        initPullRefreshLayout();
        // The first request uses curPage 1 with the search box's current text.
        refreshTask();
    }

    private void initListener() {
        // The position indexes mData directly. It is sent as "id", along with the testId and
        // isExam set to false.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("testId", testId);
            bundle.putBoolean("isExam", false);
            bundle.putString("id", mData.get(position).getId());
            openActivity(AnswerActivity.class, bundle);
        });

        tvSearch.setOnClickListener((view1) -> {
            // A search restarts from page 1 with whatever is typed. The refresh indicator is
            // closed at once instead of waiting for the reply.
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }


    //下拉刷新
    private void initPullRefreshLayout() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            // The pull indicator is closed right away. taskFinished closes it again, with zero
            // delay, when page 1 arrives.
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request. taskFinished lowers it again if this request
            // fails.
            curPage = curPage + 1;
            refreshTask();
        });
    }

    private void refreshTask() {
        // The page and the size are sent as strings, and the search text is read at request time.
        // Paging after a search therefore keeps the same filter.
        Api.getKsPerson(curPage + "", pageSize + "", testId, editSearch.getText().toString(), this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        if (data == null) {
            return;
        }

        if (data instanceof Error) {
            showTipsDialog(null, ((Error) data).getMessage());
            // Only pages after the first are rolled back. For example, if page 3 fails, curPage
            // returns to 2, and the next pull-up asks for page 3 again. A failure on page 1 leaves
            // curPage at 1.
            if (curPage > 1) {
                curPage = curPage - 1;
                refreshLayout.finishLoadMore(false);
            }
        } else {
            switch (type) {
                case TASK_TYPE_KS_PERSON:
                    // Page 1 replaces the list and later pages append to it. This keeps refresh
                    // and search from duplicating rows.
                    if (curPage == 1) {
                        mData.clear();
                        refreshLayout.finishRefresh(0, true);
                    } else {
                        refreshLayout.finishLoadMore(true);
                    }

                    KSPersonBean bean = new Gson().fromJson(data + "", KSPersonBean.class);
                    mData.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                    // No more data is signalled when a short page arrives or when the list has
                    // reached the reported total. With pageSize 10, a reply of 7 rows ends paging.
                    // So does reaching 20 rows when the total is 20. Otherwise load-more stays
                    // enabled.
                    if (bean.getData().size() < pageSize || mData.size() == bean.getTotal()) {
                        refreshLayout.setNoMoreData(true);
                    } else {
                        // 设置可以加载更多
                        refreshLayout.setNoMoreData(false);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
