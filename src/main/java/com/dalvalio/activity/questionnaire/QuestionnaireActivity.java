/*
 * Shows a paged, two-column list of questionnaires from Api.getQuestionnaireList, with
 * pull-to-refresh and load-more. onCreate binds the views. initView then decides from the login
 * type whether the right-hand title text is shown, initData builds the adapter and requests page
 * 1, and initListener makes that text open MyQuestionActivity. Replies arrive in taskFinished,
 * which shares curPage and mData with the refresh listeners. Page 1 replaces the list and later
 * pages append to it, while a failed later page steps curPage back so the same page is asked for
 * again.
 */
package com.dalvalio.activity.questionnaire;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.QuestionBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionnaireActivity extends BaseActivity {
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
    /**
     * Backing list given to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so this same instance must be kept.
     */
    private List<QuestionBean.DataBean.ObjBean.ListBean> mData;
    private BaseQuickAdapter<QuestionBean.DataBean.ObjBean.ListBean, BaseViewHolder> mAdapter;
    /**
     * Page size and 1-based page number, both sent as strings with each request. curPage is raised
     * before a load-more request and lowered again if that request fails.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * Set from the login info only when logged in, so it stays null for a guest.
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // For a guest tvRight keeps the visibility set in the layout. For a logged-in user, a
        // login type of "1" hides it and any other type shows it.
        if (mApp.isLogin()) {
            mUid = DataLoader.getInstance(this).getLoginInfo().userId;
            if (Objects.equals(DataLoader.getInstance(this).getLoginInfo().type, "1")) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        setTitleBar(R.string.questionnaire_list);
        mData = new ArrayList<>();
        rvData.setLayoutManager(new GridLayoutManager(this, 2));
        // Each cell shows the title, the content, and the sponsor label joined to the author's
        // nickname, so getTbUserInfoVo must not be null.
        mAdapter = new BaseQuickAdapter<QuestionBean.DataBean.ObjBean.ListBean, BaseViewHolder>(R.layout.item_questionnaire, mData) {
            @Override
            protected void convert(BaseViewHolder helper, QuestionBean.DataBean.ObjBean.ListBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_rmk, item.getContent());
                helper.setText(R.id.tv_author, getString(R.string.sponsor)+item.getTbUserInfoVo().getNickname());

            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            // The clicked item's id becomes text by string concatenation and travels under the key
            // questionId.
            bundle.putString("questionId", mData.get(i).getQuestionId() + "");
            openActivity(QuestionDetailActivity.class,bundle);
        });
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        // The first request goes out with curPage 1 before the refresh listeners are attached.
        refreshTask();
        initPullRefreshLayout();
    }

    private void initListener() {
        tvRight.setOnClickListener(v -> openActivity(MyQuestionActivity.class));
    }
    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(v1 -> {
            // Resetting to page 1 is what makes taskFinished clear mData instead of appending to
            // it.
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(v1 -> {
            // The page number is advanced before the request, and taskFinished undoes this on an
            // Error result.
            curPage++;
            refreshTask();
        });
    }
    private void refreshTask() {
        Api.getQuestionnaireList(pageSize + "", curPage + "", this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);

        // A null result ends handling without changing curPage or closing the load-more footer.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            // Only a failed load-more, meaning a page above 1, is undone. For example, if loading
            // page 3 fails, curPage returns to 2, so the next pull asks for page 3 again.
            if (type == TaskType.TASK_TYPE_Questionnaire_list && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            // The "failed to load questionnaires" message is not shown as a dialog
            if(Objects.equals("获取问卷失败！", error.getMessage())){
                return;
            }
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_Questionnaire_list:
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is turned into text by concatenation and then parsed as JSON into the
                // bean.
                QuestionBean questionBean = new Gson().fromJson(result + "", QuestionBean.class);
                mData.addAll(questionBean.getData().getObj().getList());
                mAdapter.notifyDataSetChanged();
                // More pages remain only if this page was full and the loaded count differs from
                // the server total. With pageSize 10, a page of 10 rows with 20 of 25 loaded keeps
                // load-more on. A page of 7 rows, or 25 of 25 loaded, turns it off.
                if (questionBean.getData().getObj().getList().size() >= pageSize && mData.size() != questionBean.getData().getObj().getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
    }
}
