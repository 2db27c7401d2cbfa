/*
 * Shows a paged list of people for the id passed as the "kid" extra. Each row has an avatar, name,
 * staff number, department, a coloured progress value and a score. onCreate binds the views, reads
 * the extra and the logged-in user id, builds the adapter over mData, then requests page 1 and
 * sets up pull-to-refresh and load-more. Every request goes through refreshTask with the current
 * curPage. taskFinished then replaces the list on page 1, appends to it on later pages, or rolls
 * curPage back when a load-more fails.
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
import com.dalvalio.bean.InternalPeopleBean;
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

public class InternalPeopleActivity extends BaseActivity {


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
     * pageSize is both the requested page size and the threshold for spotting the last page;
     * curPage is 1-based, reset to 1 on refresh and stepped before each load-more.
     */
    private int pageSize = 10;
    private int curPage = 1;
    /**
     * This is the same list instance handed to the adapter, so it is cleared and appended in place
     * and then notified; assigning a new list would leave the adapter showing the old one.
     */
    private List<InternalPeopleBean.DataBean> mData;
    private BaseQuickAdapter<InternalPeopleBean.DataBean, BaseViewHolder> mAdapter;
    private String mUid;
    private String kid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_people);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // kid and mUid are sent with every page request, so they must be set before initData
        // issues the first one.
        kid = getIntent().getStringExtra("kid");
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<InternalPeopleBean.DataBean, BaseViewHolder>(R.layout.item_mine_internal_people, mData) {
            @Override
            protected void convert(BaseViewHolder helper, InternalPeopleBean.DataBean item) {
                Glide.with(mActivity).load(item.getPicture()).apply(new RequestOptions()
                        .error(R.drawable.b_layer_56_)
                        .placeholder(R.drawable.b_layer_56_)
                        .circleCrop())
                        .into((ImageView) helper.getView(R.id.iv_fave));
                helper.setText(R.id.tv_name, item.getNickname());
                helper.setText(R.id.tv_no, "工号：" + item.getIdentity());
                helper.setText(R.id.tv_department, "部门：" + item.getDep());
                TextView textView = (TextView) helper.getView(R.id.tv_schedule);
                textView.setText(item.getPercentage());
                // Only a complete value of "1" gives green text; any other value gives red.
                if (item.getComplete().equals("1")) {
                    textView.setTextColor(getResources().getColor(R.color.green));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.btn_sel_red));
                }
                helper.setText(R.id.tv_score, item.getScoreTotal() + "分");
            }
        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
        });

        //加载空布局
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        // The first page is requested before the refresh listeners exist, so this initial load
        // needs no gesture.
        refreshTask();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            curPage = 1;
            // The refresh indicator is closed right away; taskFinished calls finishRefresh again
            // when page 1 arrives.
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // The page is stepped before the request; undoLoadMore steps it back if the response
            // is null or an Error.
            curPage++;
            refreshTask();

        });
    }

    private void undoLoadMore(TaskType type) {
        // Only a failed load-more is rolled back: with curPage 3, a failure returns it to 2 and
        // finishes the load-more as failed, while a failed page-1 load leaves curPage at 1.
        if (type == TaskType.TSAK_TYPE_INTERNAL_PEOPLE && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
    }

    private void refreshTask() {
        // Page number and size are sent as decimal strings, e.g. page 3 as "3" and size "10".
        Api.nbListOfPeople(mUid, kid,curPage+"",pageSize+"" , this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        // Null results and errors leave the list as it was; a failed load-more is finished and
        // its page step undone. Errors also show a dialog.
        if (data == null) {
            undoLoadMore(type);
            return;
        }
        if (data instanceof Error) {
            undoLoadMore(type);
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }

        switch (type) {
            case TSAK_TYPE_INTERNAL_PEOPLE:
                // Page 1 means a first load or a refresh, so the old rows are dropped before the
                // new page is added.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The response is turned into a string and parsed as JSON into the bean.
                InternalPeopleBean bean = new Gson().fromJson(data + "", InternalPeopleBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // No more pages when this page is short (e.g. 7 rows with pageSize 10) or the
                // loaded row count equals the reported total.
                if (bean.getData().size() < pageSize || mData.size() == bean.getTotal()) {
                    refreshLayout.setNoMoreData(true);//将不会再次触发加载更多事件

                } else {
                    refreshLayout.setNoMoreData(false);

                }

                break;
        }
    }
}
