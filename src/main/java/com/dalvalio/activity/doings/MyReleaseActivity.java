/*
 * Shows the signed-in user's published activities as a paged, pull-to-refresh list and offers
 * per-row actions through a popup menu. onCreate binds the views, registers with EventBus, reads
 * the user id and builds the popup. It then sets up the adapter and requests page 1. Refresh,
 * load-more and a RefreshMyRelease event all reset or advance curPage and call refreshTask, and
 * taskFinished handles list results by page and delete results by removing the row. The popup and
 * the delete dialog act on curPosition, which a row's operating icon sets before either opens.
 */
package com.dalvalio.activity.doings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvalio.R;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseActivity;
import com.dalvalio.bean.MyReleaseBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.DensityUtils;
import com.dalvalio.view.CustomPopWindow;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我发布的--活动
 */
public class MyReleaseActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the ids in each annotation during bind in onCreate, so
     * they are null before that call.
     */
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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    /**
     * Built on the first delete request and reused; its confirm button reads curPosition when
     * pressed, so reuse still targets the row chosen last.
     */
    private AlertDialog delDialog;

    /**
     * Backing list shared with mAdapter: page 1 clears it, later pages append to it, and the
     * adapter is notified after each change.
     */
    private List<MyReleaseBean.DataBean.ListBean> mData;
    private BaseQuickAdapter<MyReleaseBean.DataBean.ListBean, BaseViewHolder> mAdapter;

    /**
     * Read in initView before initData runs, so the first refreshTask already has it.
     */
    private String mUid;
    /**
     * Sent as the request size and also used in taskFinished as the threshold that detects the
     * last page.
     */
    private int pageSize = 10;//	页大小
    /**
     * Starts at 1. Refresh sets it back to 1, load-more raises it, and a failed later page steps
     * it back.
     */
    private int curPage = 1;//	当前页
    private boolean mIsLoadMore = false;

    /**
     * One popup shared by all rows; menu3 and menu4 are kept so their labels can be rewritten for
     * each row.
     */
    CustomPopWindow mPopWindow;
    TextView menu3,menu4;
    /**
     * Adapter position of the row whose operating icon was tapped last; the popup items and the
     * delete dialog read it.
     */
    int curPosition;
    /**
     * Captured when deletion is confirmed and matched by id once the delete result arrives, so the
     * right row is removed even if positions have shifted.
     */
    private String mDeletingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        // Must run before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Paired with the unregister in onDestroy; without it onEvent never receives
        // RefreshMyRelease.
        EventBus.getDefault().register(this);

        mUid = DataLoader.getInstance(this).getLoginInfo().userId;
        initPopub();
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each bound row and sets its status look, cover, dates, address and
        // operating-icon click.
        mAdapter = new BaseQuickAdapter<MyReleaseBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_mydoings, mData) {
            @Override
            protected void convert(BaseViewHolder helper, MyReleaseBean.DataBean.ListBean item) {

                TextView tvTitle = helper.getView(R.id.tv_title);
                LeanTextView tv_status_update = helper.getView(R.id.tv_status_update);
                // Status "0" shows the iv_cover overlay and the slanted status label with a
                // hint-colored title; any other status, null included, hides both and uses
                // black_33.
                if (Objects.equals(item.getStatus(), "0")) {
                    helper.setVisible(R.id.iv_cover, true);
                    tv_status_update.setVisibility(View.VISIBLE);
                    tv_status_update.setmDegrees(315);
                    tvTitle.setTextColor(getResources().getColor(R.color.hint_text_color));
                } else {
                    helper.setVisible(R.id.iv_cover, false);
                    tv_status_update.setVisibility(View.GONE);
                    tvTitle.setTextColor(getResources().getColor(R.color.black_33));

                }

                ImageView ivImage = helper.getView(R.id.iv_image);

                // Stays empty when the cover list is empty; otherwise the first cover's path is
                // loaded.
                String imageUrl = "";
                if (item.getTbCampaignCoverList().size() > 0) {
                    MyReleaseBean.DataBean.ListBean.TbCampaignCoverListBean tbCampaignCoverListBean = item.getTbCampaignCoverList().get(0);
                    imageUrl = tbCampaignCoverListBean.getCampaignCoverPath();
                }
                Glide.with(MyReleaseActivity.this).load(imageUrl).into(ivImage);
                tvTitle.setText(item.getCampaignStarttime() + " - " + item.getCampaignEndtime());
                helper.setText(R.id.tv_title, item.getCampaignName());
                helper.setText(R.id.tv_time, item.getCampaignStarttime() + " - " + item.getCampaignEndtime());
                // Type code 1 shows the fixed text 线上活动; otherwise the stored address is shown
                // with every ";#" removed, so "A;#B" becomes "AB".
                if (item.getCampaignTypeCode() == 1) {
                    helper.setText(R.id.tv_address, "线上活动");
                } else {
                    helper.setText(R.id.tv_address, item.getCampaignAddress().replace(";#", ""));
                }
                // Records this row's layout position and relabels menu3 and menu4 with its counts;
                // a signup count of 5, for example, gives "签到人数(5)".
                helper.setOnClickListener(R.id.iv_operating, v -> {
                    mPopWindow.showAsDropDown(v, 0, 10);
                    curPosition = helper.getLayoutPosition();
                    menu3.setText("签到人数"+"("+item.getCampaignSingupNum()+")");
                    menu4.setText("报名人数"+"("+item.getCampaignRealityNum()+")");
                });
            }
        };
        // Converts 5 dp and 10 dp to pixels for the spacing decoration.
        int horizontal = DensityUtils.dp2px(mActivity, 5);
        int vertical = DensityUtils.dp2px(mActivity, 10);
        SpacesItemDecoration decoration = new SpacesItemDecoration(horizontal, vertical, vertical, 1);
        rvData.addItemDecoration(decoration);
        rvData.setAdapter(mAdapter);
        // Opens DoingDetailActivity with the tapped row's campaignID taken from mData.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            Bundle mBundle = new Bundle();
            mBundle.putString("campaignID",mData.get(position).getCampaignId());
            openActivity(DoingDetailActivity.class,mBundle);
        });
        // The adapter shows this view while mData is empty.
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        // Requests page 1, since curPage starts at 1; the refresh listeners are attached
        // afterwards.
        refreshTask();
        initPullRefreshLayout();
    }

    /**
     * Reloads from page 1 in the same way as a pull-to-refresh.
     */
    @Subscribe
    public void onEvent(CEvent.RefreshMyRelease event) {
        curPage = 1;
        refreshLayout.finishRefresh(true);
        refreshTask();
    }


    private void initPullRefreshLayout() {
        // Ends the refresh indicator at once, before the request returns; taskFinished ends it
        // again when page 1 succeeds.
        refreshLayout.setOnRefreshListener(layout -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        // Raises curPage before the request; taskFinished steps it back if that page fails.
        refreshLayout.setOnLoadMoreListener(layout -> {
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Sends the page and size as decimal strings, for example "2" and "10" for the second
        // page.
        Api.myDoingList(mUid, curPage + "", pageSize + "", this, this);
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request.
     */
    private void delDoing() {
        if (delDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Tips));
            builder.setMessage("是否要删除此活动?");
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                mDeletingId = mAdapter.getData().get(curPosition).getCampaignId();
                delDoing(mDeletingId);
            });
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> { });
            delDialog = builder.create();
        }
        delDialog.show();

    }

    private void initPopub() {
        // 一个自定义的布局，作为显示的内容
        View mContentView = getLayoutInflater().inflate(R.layout.layout_popub_doing, null);
        // 创建popWindow
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(mContentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .setOnDissmissListener(() -> {
                })
                .create();

        // Each item first dismisses the popup and then acts on the row at curPosition. menu1 opens
        // ReleaseDoingActivity with the row's campaignID, menu2 asks to delete, menu3 opens
        // SigningNumberActivity and menu4 opens ApplicantsNumActivity.
        View.OnClickListener pop = v -> {
            if (mPopWindow != null) {
                mPopWindow.dissmiss();
            }
            Bundle mBundle = new Bundle();
            switch (v.getId()) {
                case R.id.menu1:

                    mBundle.putString("campaignID",mAdapter.getData().get(curPosition).getCampaignId());
                    openActivity(ReleaseDoingActivity.class,mBundle);
                    break;

                case R.id.menu2:
                    delDoing();
                    break;

                case R.id.menu3:
                    mBundle.putString("campaignID",mAdapter.getData().get(curPosition).getCampaignId());
                    openActivity(SigningNumberActivity.class,mBundle);
                    break;

                case R.id.menu4:
                    mBundle.putString("campaignID",mAdapter.getData().get(curPosition).getCampaignId());
                    openActivity(ApplicantsNumActivity.class,mBundle);
                    break;

                default:
                    break;
            }
        };
        ((TextView)mContentView.findViewById(R.id.menu1)).setOnClickListener(pop);
        ((TextView)mContentView.findViewById(R.id.menu2)).setOnClickListener(pop);
        // Kept as fields so that each row's click can relabel them with that row's counts.
        menu3=((TextView)mContentView.findViewById(R.id.menu3));
        menu3.setOnClickListener(pop);
        menu4=((TextView)mContentView.findViewById(R.id.menu4));
        menu4.setOnClickListener(pop);
    }

    private void delDoing(String CampaignId) {
        Api.delDoing(CampaignId, this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a destroyed activity from receiving RefreshMyRelease events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by the binding class's debounced listener on iv_right; opens ReleaseDoingActivity
     * with no bundle, whereas menu1 passes a campaignID.
     */
    @OnClick(R.id.iv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                openActivity(ReleaseDoingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        // The base class handles the result first; the code below only adds the list and delete
        // outcomes.
        super.taskFinished(taskType, result);
        // A null result or an Error only steps a failed later page back; an Error is also shown
        // in a dialog.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_ACTIVITY_MY && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_ACTIVITY_MY:
                // Page 1 replaces the list and ends the refresh; later pages append and end the
                // load-more.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // Converts result to a string with + "" and parses it into MyReleaseBean with
                // Gson.
                MyReleaseBean bean = new Gson().fromJson(result + "", MyReleaseBean.class);
                mData.addAll(bean.getData().getList());
                mAdapter.notifyDataSetChanged();
                // Stops load-more when the page is short or the loaded count equals the total:
                // with pageSize 10, a page of 7 items ends paging, as does a second page of 10
                // when total is 20.
                if (bean.getData().getList().size() < pageSize || mData.size() == bean.getData().getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
            case TASK_TYPE_ACTIVITY_DELETE:
                // Removes the row whose campaign id was confirmed for deletion.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (Objects.equals(mAdapter.getData().get(i).getCampaignId(), mDeletingId)) {
                        mAdapter.remove(i);
                        break;
                    }
                }
                Toast.makeText(mActivity, "活动已删除", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }
}
