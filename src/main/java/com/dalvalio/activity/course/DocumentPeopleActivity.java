/*
 * Lists, page by page, the people tied to the document id passed in the "did" extra, each with
 * avatar, name, number, department, progress and score. refreshTask sends the current page to
 * Api.documentPeople with this activity as the callback, and taskFinished parses the JSON reply
 * into DocumentPeopleBean and appends it to mData. curPage is the state shared by the pull-refresh
 * listeners and taskFinished: refresh resets it to 1, load-more raises it before asking, and a
 * failed reply steps it back.
 */
package com.dalvalio.activity.course;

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
import com.dalvalio.bean.DocumentPeopleBean;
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

public class DocumentPeopleActivity extends BaseActivity {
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
     * Both are sent as strings; curPage starts at 1, and a reply while it is 1 replaces the list
     * rather than adding to it.
     */
    private int pageSize = 10;
    private int curPage = 1;
    private String did;
    private BaseQuickAdapter<DocumentPeopleBean.DataBean, BaseViewHolder> mAdapter;
    private List<DocumentPeopleBean.DataBean> mData;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_people);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        did = getIntent().getStringExtra("did");
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list, so the list is changed in place and never reassigned.
        mAdapter = new BaseQuickAdapter<DocumentPeopleBean.DataBean, BaseViewHolder>(R.layout.item_mine_internal_people, mData) {
            @Override
            protected void convert(BaseViewHolder helper, DocumentPeopleBean.DataBean item) {
                // One drawable serves as both placeholder and error image, and the avatar is
                // cropped to a circle.
                Glide.with(mActivity)
                        .load(item.getPicture())
                        .apply(new RequestOptions()
                                .error(R.drawable.b_layer_56_)
                                .placeholder(R.drawable.b_layer_56_)
                                .circleCrop())
                        .into((ImageView) helper.getView(R.id.iv_fave));
                helper.setText(R.id.tv_name, item.getNickname());
                helper.setText(R.id.tv_no, "工号：" + item.getIdentity());
                helper.setText(R.id.tv_department, "部门：" + item.getDep());
                TextView tvSchedule = (TextView) helper.getView(R.id.tv_schedule);
                tvSchedule.setText(item.getPercentage());
                // A complete value of "1" colors the progress green; any other value colors it
                // red.
                if (item.getComplete().equals("1")) {
                    tvSchedule.setTextColor(getResources().getColor(R.color.green));
                } else {
                    tvSchedule.setTextColor(getResources().getColor(R.color.btn_sel_red));
                }
                helper.setText(R.id.tv_score, item.getScoreTotal() + "分");
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {

        });
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        // Asks for page 1 before the pull listeners exist.
        refreshTask();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(layout -> {
            curPage = 1;
            // The refresh indicator ends at once, before the reply arrives; taskFinished ends it
            // again when page 1 lands.
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The page advances before the request, so the reply handler and undoLoadMore see the
            // page being fetched.
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Concatenation turns the ints into text, e.g. page 2 and size 10 are sent as "2" and
        // "10".
        Api.documentPeople(did, "" + curPage, "" + pageSize, this, this);
    }

    /**
     * Reverts a failed load-more, e.g. from page 3 back to 2 with a failed footer. On page 1
     * nothing changes, so a failed first load or refresh leaves the footer untouched.
     */
    private void undoLoadMore() {
        if (curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result ends a pending load-more and steps the page back.
        if (result == null) {
            undoLoadMore();
            return;
        }
        // An Error result also rolls back the page and shows its message in a dialog.
        if (result instanceof Error) {
            undoLoadMore();
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TSAK_TYPE_INTERNAL_DOCUMENT_PEOPLE:
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is turned into a string before Gson parses it.
                DocumentPeopleBean bean = new Gson().fromJson(result + "", DocumentPeopleBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // Stops load-more when a page is short or the loaded count equals the total. With
                // total 25, pages come as 10, 10 and 5, and the last page ends it. With total 20,
                // the second full page ends it.
                if (bean.getData().size() < pageSize || mData.size() == bean.getTotal()) {
                    // 把上拉加载更多隐藏
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
        }
    }
}
