/*
 * Lists the user's exam arrangements, with search, a mode filter, paging and swipe menus to edit
 * or delete an entry. Every load goes through refreshTask with curPage, pageSize, the user id, the
 * selected testMode and the search text. taskFinished resets mData on page 1 or appends later
 * pages to it. Tapping a row opens KSArrangeDetailActivity; the edit menu and the top-right icon
 * open KSArrangeAddActivity; delete asks for confirmation before calling Api.delTest. The activity
 * stays registered on EventBus while it exists, so a RefreshArrange event reloads the list from
 * page 1.
 */
package com.dalvalio.activity.exam.arrange;

import android.app.AlertDialog;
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
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.view.SwipeItemLayout;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.FilterPopView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class KSArrangeActivity extends BaseActivity {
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
    @BindView(R.id.fp_mode)
    FilterPopView fpMode;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    private BaseQuickAdapter<KSArrangeListBean.DataBean, BaseViewHolder> mAdapter;
    private List<KSArrangeListBean.DataBean> mData;
    private LoginInfo mInfo;
    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    /**
     * Empty for all modes; otherwise the filter index as a string. It is sent with every list
     * request.
     */
    private String testMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksarrange);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        initFilterPop();
        // Registered before the first request is made, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mInfo = DataLoader.getInstance(this).getLoginInfo();
    }

    private void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<KSArrangeListBean.DataBean, BaseViewHolder>(R.layout.item_ks_arrange, mData) {
            @Override
            protected void convert(BaseViewHolder helper, KSArrangeListBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getTestTitle());
                helper.setText(R.id.tv_score, "总分：" + item.getPaperTotalPoint());
                helper.setText(R.id.tv_time, "时长：" + item.getTestExamTime() + "分钟");
                helper.setText(R.id.tv_number, item.getPerson() + "人参与");
                helper.setText(R.id.tv_pass, "及格分数：" + item.getTestPassPoint());
                ImageView ivLabel = helper.getView(R.id.iv_label);
                // Mode "2" gets the course-exam text and icon. Any other value, including "1",
                // gets the other exam type's text and icon.
                if (item.getTestMode().equals("2")) {
                    helper.setText(R.id.tv_mode, "课程考试");
                    ivLabel.setImageDrawable(getResources().getDrawable(R.drawable.icon_biaoqiankecheng));
                } else {
                    helper.setText(R.id.tv_mode, "口令考试");
                    ivLabel.setImageDrawable(getResources().getDrawable(R.drawable.icon_biaoqiankouling));
                }
                helper.setText(R.id.tv_validity, "生效时间：" + item.getTestStart() + "-" + item.getTestEnd());
                // The listeners are set again on each bind, so each one captures the item
                // currently shown in that row.
                helper.setOnClickListener(R.id.cl_main, v -> {
                    Bundle bundle = new Bundle();
                    // Both target screens receive the id as a string under the key "testId".
                    bundle.putString("testId", item.getTestId() + "");
                    openActivity(KSArrangeDetailActivity.class, bundle);
                });
                helper.setOnClickListener(R.id.ll_menu_edit, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("testId", item.getTestId() + "");
                    openActivity(KSArrangeAddActivity.class, bundle);
                });
                helper.setOnClickListener(R.id.ll_menu_del, v -> {
                    // Subtracting the header count turns the adapter position into an index into
                    // mData.
                    curPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    delDialog();
                });
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        initPullRefreshLayout();
        refreshTask();
    }

    private AlertDialog delDialog;
    /**
     * Index in mData of the row picked for deletion. The delete menu sets it, and both the confirm
     * button and the delete reply read it.
     */
    Integer curPosition;

    final void delDialog() {
        // The dialog is built once and reused. Its confirm button reads curPosition when clicked, so
        // it always deletes the most recently chosen row.
        if (null == delDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Tips));
            builder.setMessage("是否删除此考试？若考试已生效将无法删除。");
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> delTest(mData.get(curPosition).getTestId() + ""));
            // The empty listener means cancel only closes the dialog.
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            });
            delDialog = builder.create();
        }
        delDialog.show();
    }

    private void initListener() {
        // Opened without a bundle, so no testId is passed here, unlike the edit menu.
        ivRight.setOnClickListener(v -> openActivity(KSArrangeAddActivity.class));
        tvSearch.setOnClickListener(v -> {
            curPage = 1;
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

    private void initFilterPop() {
        ArrayList<String> list = new ArrayList<String>() {
            {
                add("全部");
                add("口令考试");
                add("课程考试");
            }
        };
        // The index maps to testMode: 0 gives "", 1 gives "1", and 2 gives "2", which matches the
        // "2" that convert checks for course exams. Any choice restarts from page 1.
        fpMode.initPopub(list, i -> {
            if (i == 0) {
                testMode = "";
            } else {
                testMode = i + "";
            }
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }

    private void delTest(String testId) {
        Api.delTest(mInfo.userId, testId, this, this);
    }

    private void refreshTask() {
        // The empty-string arguments are passed unchanged; only the page, size, user id, testMode
        // and search text vary between calls.
        Api.getArrangeData("", curPage + "", pageSize + "", mInfo.userId, "", "", testMode, "", "", editSearch.getText().toString(), this, this);
    }

    @Override
    public void taskFinished(TaskType type, Object result) {
        super.taskFinished(type, result);
        // The page is rolled back only for a failed list request, so a failed delete leaves
        // curPage alone. If page 2 fails, curPage returns to 1.
        if (type == TaskType.TASK_TYPE_ARRANGE_LIST && curPage > 1 && (result == null || result instanceof Error)) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        if (result == null)
            return;
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (type) {
            case TASK_TYPE_ARRANGE_LIST:
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                KSArrangeListBean bean = new Gson().fromJson(result + "", KSArrangeListBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // A full page of 10 keeps load more enabled unless mData has reached the total; a
                // short page disables it.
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
            case TASK_TYPE_ARRANGE_DEL:
                // The reply's msg field is shown as is. The row at curPosition is then dropped
                // locally, without reloading the list.
                showToast(((JSONObject) result).optString("msg"));
                mAdapter.remove(curPosition);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach the screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CEvent.RefreshArrange eventData) {
        // An arrangement was added or edited: the list is loaded again from page 1.
        curPage = 1;
        refreshTask();
    }
}
