/*
 * Lists campaigns page by page in a pull-to-refresh RecyclerView. curPage and pageSize drive each
 * list request. Refresh resets curPage to 1 and load-more increments it. taskFinished either
 * replaces mData (page 1) or appends to it, then decides whether more pages remain. Tapping a row
 * opens that campaign's detail, and the title bar's right text opens the user's releases. Both
 * send the user to login instead when not logged in.
 */
package com.dalvalio.activity.doings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.LoginActivity;
import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.DoingListBean;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.view.LeanTextView;
import com.dalvalio.view.SpacesItemDecoration;
import com.dalvalio.widget.EmptyView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DoingsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private BaseQuickAdapter<DoingListBean.DataBean, BaseViewHolder> mAdapter;
    /**
     * The adapter is built on this same list, so every change here must be followed by
     * notifyDataSetChanged to show up.
     */
    private List<DoingListBean.DataBean> mData;
    /**
     * Rows asked for per request. A returned page shorter than this also marks the end of the
     * list.
     */
    private int pageSize = 10;
    private int curPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doings);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<DoingListBean.DataBean, BaseViewHolder>(R.layout.item_doings, mData) {
            @Override
            protected void convert(BaseViewHolder helper, DoingListBean.DataBean item) {
                TextView tvTitle = helper.getView(R.id.tv_title);
                LeanTextView tvStatusUpdate = helper.getView(R.id.tv_status_update);
                // Status "0" gets the cover overlay, a label tilted to 315 degrees and the hint
                // colour. The else branch restores all three, because recycled rows keep whatever
                // state they had last.
                if (Objects.equals(item.getStatus(), "0")) {
                    helper.setVisible(R.id.iv_cover, true);
                    tvStatusUpdate.setVisibility(View.VISIBLE);
                    tvStatusUpdate.setmDegrees(315);
                    tvTitle.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    helper.setVisible(R.id.iv_cover, false);
                    tvStatusUpdate.setVisibility(View.GONE);
                    tvTitle.setTextColor(getResources().getColor(R.color.black_33));
                }
                ImageView imageView = helper.getView(R.id.iv_image);
                // Stays an empty string when there are no covers. Otherwise it is the first
                // cover's path.
                String img = "";
                if (item.getTbCampaignCoverList().size() > 0) {
                    img = item.getTbCampaignCoverList().get(0).getCampaignCoverPath();
                }
                Glide.with(DoingsActivity.this)
                        .load(img)
                        .into(imageView);
                tvTitle.setText(item.getCampaignStarttime() + " - " + item.getCampaignEndtime());
                helper.setText(R.id.tv_title, item.getCampaignName());
                helper.setText(R.id.tv_time, item.getCampaignStarttime() + " - " + item.getCampaignEndtime());
                // Type code 1 shows a fixed label instead of an address. Any other code shows the
                // address with its ";#" separators removed.
                if (item.getCampaignTypeCode() == 1) {
                    helper.setText(R.id.tv_address, "线上活动");
                } else {
                    helper.setText(R.id.tv_address, item.getCampaignAddress().replace(";#", ""));
                }
            }
        };
        // The 5 and 10 dp gaps are converted to pixels for the current screen density before being
        // given to the decoration.
        int space5 = DensityUtils.dp2px(mActivity, 5);
        int space10 = DensityUtils.dp2px(mActivity, 10);
        SpacesItemDecoration decoration = new SpacesItemDecoration(space5, space10, space10, 1);
        rvData.addItemDecoration(decoration);
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, pos) -> {
            if (mApp.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("campaignID", mData.get(pos).getCampaignId());
                openActivity(DoingDetailActivity.class, bundle);
            } else {
                openActivity(LoginActivity.class);
            }
        });
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        // The first load runs with curPage at 1, so its result goes through the page-1 branch and
        // replaces the empty list.
        refreshTask();

        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            // The refresh indicator is closed at once, before the new request is even sent.
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page advances before the request. When it fails, curPage is stepped back so the
            // next load-more asks for the same page again.
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Both paging values are sent as strings. For example, the second load-more sends page "3"
        // and size "10".
        Api.doingList(curPage + "", pageSize + "", this, this);
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (mApp.isLogin()) {
                    openActivity(MyReleaseActivity.class);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void taskFinished(TaskType type, Object data) {
        super.taskFinished(type, data);
        if (null == data) {
            return;
        }
        if (data instanceof Error) {
            // Only a failed list request past page 1 is undone, so a failed first page leaves
            // curPage at 1.
            if (type == TaskType.TASK_TYPE_ACTIVITY_LIST && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            showTipsDialog(null, ((Error) data).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_ACTIVITY_LIST:
                // Page 1 clears the list before adding, so a refresh replaces the rows instead of
                // appending duplicates.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is turned into a string by concatenation and then parsed by Gson.
                DoingListBean doingListBean = new Gson().fromJson(data + "", DoingListBean.class);
                mData.addAll(doingListBean.getData());
                mAdapter.notifyDataSetChanged();
                // No more data when a page comes back short or the loaded rows reach the total.
                // With a total of 25, page 3 returns 5 < 10. With a total of 20, page 2 brings the
                // loaded count to 20 == total.
                if (doingListBean.getData().size() < pageSize || mData.size() == doingListBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
        }
    }
}
