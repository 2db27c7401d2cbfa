/*
 * Shows the user's own question-bank items as a paged list of rows with swipe menus, filtered by
 * category, question type, status and search text. Every filter choice, search tap, pull-down and
 * RefreshMyTk event resets curPage to 1 and calls refreshTask, while load-more raises curPage
 * first. All responses come back through taskFinished, keyed by TaskType. The category and type
 * responses build the filter pop-ups, and the type response also fills tkTypeMap for row title
 * prefixes. Page responses replace or extend mData, and collect, uncollect and delete responses
 * update the row recorded when that request started.
 */
package com.dalvalio.activity.exam.tk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dalvalio.bean.LoginInfo;
import com.dalvalio.bean.TKClassBean;
import com.dalvalio.bean.TKListBean;
import com.dalvalio.bean.TKTypeBean;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TKMyActivity extends BaseActivity {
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
    @BindView(R.id.fp_type)
    FilterPopView fpType;
    @BindView(R.id.fp_question_type)
    FilterPopView fpQuestionType;
    @BindView(R.id.fp_status)
    FilterPopView fpStatus;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    /**
     * Rows asked for per page; a page that returns fewer rows than this ends load-more.
     */
    private int pageSize = 10;
    /**
     * One-based page of the next list request; lowered again in taskFinished when a load-more
     * fails.
     */
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    /**
     * Backing list shared with mAdapter; adapter positions and curTopic index into it, and the
     * page-1 response clears it before adding.
     */
    private List<TKListBean.DataBean> mData;
    private BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder> mAdapter;
    private LoginInfo mInfo;
    private TKClassBean tkClassBean;
    /**
     * Filter values sent by refreshTask; each is null until its pop-up is first used, and "" when
     * "全部" (position 0) is picked.
     */
    private String topicTypeN;
    private TKTypeBean tkTypeBean;
    private String topicQuestionTypeN;
    private String topicStatus;
    /**
     * Maps a question type number, as a string, to its type name; filled by the type response and
     * read by every row bind and by the preview tap.
     */
    HashMap<String, String> tkTypeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkmy);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so RefreshMyTk events reach onEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);
        mInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        List<String> stringList = new ArrayList<String>() {{
            add("全部");
            add("公开");
            add("私有");
        }};
        // Position 0 clears the status filter; any other position is sent as its number, so "公开"
        // sends "1" and "私有" sends "2".
        fpStatus.initPopub(stringList, position -> {
            if (position == 0) {
                topicStatus = "";
            } else {
                topicStatus = position + "";
            }
            curPage = 1;
            // Closes any running pull-down before the new page-1 request, the same steps every
            // filter and search path repeats.
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }

    /**
     * Index into mData of the row whose delete menu was last tapped. The delete dialog and the
     * delete response read it, so it must be set before that request starts.
     */
    Integer curTopic;
    /**
     * The row whose collect menu was last tapped, and the rows of the collect and uncollect that
     * run.
     */
    private TKListBean.DataBean tapped, addBean, delBean;

    private void initData() {
        mData = new ArrayList<>();
        tkTypeMap = new HashMap<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder>(R.layout.item_tk_my, mData) {
            @Override
            protected void convert(BaseViewHolder holder, TKListBean.DataBean item) {
                // The prefix is added only when the map has a non-empty name for this row's type;
                // before the type response arrives the map is empty and rows show no prefix.
                String title = "";
                if (!tkTypeMap.isEmpty()) {
                    if (!TextUtils.isEmpty(tkTypeMap.get(item.getTopicQuestionType()))) {
                        title = "[" + tkTypeMap.get(item.getTopicQuestionType()) + "]";
                    }
                }
                // For example, id 12, type name "X" and description "abc" give "12.[X]abc".
                holder.setText(R.id.tv_title, item.getTopicId() + "." + title + item.getTopicDescribe());
                holder.setOnClickListener(R.id.cl_main, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", item);
                        // The preview receives null as type when the map has no entry for the
                        // row's type.
                        bundle.putString("type", tkTypeMap.get(item.getTopicQuestionType()));
                        openActivity(TKPreviewActivity.class, bundle);
                    }
                });
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_menu_used);
                TextView tvMenu = (TextView) holder.getView(R.id.tv_menu_used);
                // A collect status of 1 shows the orange uncollect label; any other value shows
                // the blue collect label, and the tap handler below uses the same test.
                if (item.getCollectStatus() == 1) {
                    tvMenu.setText("取消常用");
                    tvMenu.setBackgroundColor(getResources().getColor(R.color.color_orange));
                } else {
                    tvMenu.setText("常用");
                    tvMenu.setBackgroundColor(getResources().getColor(R.color.blue));
                }
                linearLayout.setOnClickListener(view -> {
                    // The row is kept so that the request it starts (see taskStarted) updates it.
                    tapped = item;
                    if (item.getCollectStatus() == 1) {
                        delCollect(item.getTopicId());
                    } else {
                        addCollect(item.getTopicId());
                    }
                });
                holder.setOnClickListener(R.id.ll_menu_edit, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", item);
                    bundle.putBoolean("isEdit", true);
                    openActivity(TKAddTypeActivity.class, bundle);
                });
                holder.setOnClickListener(R.id.ll_menu_del, view -> {
                    // Converts the row's layout position to an mData index by removing header
                    // rows; with no headers, position 3 gives index 3.
                    curTopic = holder.getLayoutPosition() - getHeaderLayoutCount();
                    delTKDialog();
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
        // The list request is sent without waiting for the type list, so rows bound before the
        // type response have no prefix.
        getTypeData();
        refreshTask();
    }

    private void initListener() {
        // Opens the add screen with isEdit false; the row edit menu opens the same screen with
        // isEdit true and the row item.
        ivRight.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", false);
            openActivity(TKAddTypeActivity.class, bundle);
        });
        // The search text itself is read inside refreshTask, so only the page needs resetting
        // here.
        tvSearch.setOnClickListener(view -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }

    /**
     * 初始化下拉刷新布局及上拉加载回来
     */
    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request; if it fails, taskFinished lowers it back.
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Sends the current page and every filter as read at call time, so callers set curPage and
        // the filters first; mInfo.userId is passed twice.
        Api.getMyTKData(curPage + "", pageSize + "", mInfo.userId, editSearch.getText().toString(), topicTypeN, topicQuestionTypeN, mInfo.userId, topicStatus, this, this);
    }

    @Subscribe
    public void onEvent(CEvent.RefreshMyTk data) {
        // Any posted RefreshMyTk reloads page 1 with the filters and search text already in place.
        curPage = 1;
        refreshLayout.finishRefresh(true);
        refreshTask();
    }

    final void delTKDialog() {
        // The dialog is built on first use and reused; its OK handler reads curTopic when pressed,
        // so it deletes the row whose menu was tapped last.
        if (delDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.Tips));
            builder.setMessage("是否删除此题目？若题目已被使用将无法删除。");
            builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                delTK(mData.get(curTopic).getTopicId());
            });
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            });
            delDialog = builder.create();
        }
        delDialog.show();
    }

    private void getTypeData() {
        // Two separate requests; each response fills one filter pop-up in taskFinished.
        getTKClass();
        getTKType();
    }

    private void getTKClass() {
        Api.getTKClassData(this, this);
    }

    private void getTKType() {
        Api.getTKTypeData(this, this);
    }

    final void addCollect(String topicId) {
        Api.AddCollect(mInfo.userId, topicId, this, this);
    }

    final void delCollect(String topicId) {
        Api.DelCollect(mInfo.userId, topicId, this, this);
    }

    /**
     * One request of each type runs at a time: a tap while it runs starts none, so its row is not
     * taken.
     */
    @Override
    public void taskStarted(TaskType taskType) {
        if (taskType == TaskType.TASK_TYPE_QUESTIONNAIRE_ADDCOLLECT) {
            addBean = tapped;
        } else if (taskType == TaskType.TASK_TYPE_QUESTIONNAIRE_DELCOLLECT) {
            delBean = tapped;
        }
    }

    private void delTK(String topicId) {
        Api.DelTK(mInfo.userId, topicId, this, this);
    }

    private AlertDialog delDialog;

    @Override
    public void taskFinished(TaskType type, Object result) {
        // The base class handles the result first; a null result then ends handling here.
        super.taskFinished(type, result);
        if (null == result) {
            return;
        }
        if (result instanceof Error) {
            String message = ((Error) result).getMessage();
            // Only a failed load-more of the list rolls back curPage and marks load-more failed;
            // every error also shows its message.
            if (type == TaskType.TASK_TYPE_QUESTION_MYBANK && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            showTipsDialog(null, message);
            return;
        }
        switch (type) {
            case TASK_TYPE_QUESTION_CLASS: {
                // The result is turned into a string and parsed with Gson.
                tkClassBean = new Gson().fromJson(result + "", TKClassBean.class);
                List<String> stringList = new ArrayList<String>() {{
                    add("全部");
                }};
                for (int i = 0; i < tkClassBean.getData().size(); i++) {
                    stringList.add(tkClassBean.getData().get(i).getType());
                }
                // The list always starts with "全部", so it is never empty and this branch always
                // shows the filter.
                if (stringList.size() > 0) {
                    fpType.setVisibility(View.VISIBLE);
                } else {
                    fpType.setVisibility(View.GONE);
                }
                fpType.initPopub(stringList, position -> {
                    if (position == 0) {
                        topicTypeN = "";
                    } else {
                        // Positions are shifted by one for the leading "全部": position 1 picks the
                        // number of data item 0.
                        topicTypeN = tkClassBean.getData().get(position - 1).getNumber() + "";
                    }
                    curPage = 1;
                    refreshLayout.finishRefresh(true);
                    refreshTask();
                });
                break;
            }
            case TASK_TYPE_QUESTION_TYPE: {
                tkTypeBean = new Gson().fromJson(result + "", TKTypeBean.class);
                List<String> stringList = new ArrayList<String>() {{
                    add("全部");
                }};
                for (int i = 0; i < tkTypeBean.getData().size(); i++) {
                    stringList.add(tkTypeBean.getData().get(i).getQuestiontypesTypes());
                    // The number is stored as a string so that lookups by getTopicQuestionType in
                    // the row bind can find it.
                    tkTypeMap.put(tkTypeBean.getData().get(i).getQuestiontypesNumber() + "", tkTypeBean.getData().get(i).getQuestiontypesTypes());
                }
                if (stringList.size() > 0) {
                    fpQuestionType.setVisibility(View.VISIBLE);
                } else {
                    fpQuestionType.setVisibility(View.GONE);
                }
                fpQuestionType.initPopub(stringList, position -> {
                    if (position == 0) {
                        topicQuestionTypeN = "";
                    } else {
                        topicQuestionTypeN = tkTypeBean.getData().get(position - 1).getQuestiontypesNumber() + "";
                    }
                    curPage = 1;
                    refreshLayout.finishRefresh(true);
                    refreshTask();
                });
                break;
            }
            case TASK_TYPE_QUESTION_MYBANK: {
                // Page 1 replaces the list and ends the pull-down; later pages append and end
                // load-more.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                TKListBean tkListBean = new Gson().fromJson(result + "", TKListBean.class);
                mData.addAll(tkListBean.getData());
                mAdapter.notifyDataSetChanged();
                // With a total of 25 and a page size of 10, pages of 10, 10 and 5 stop at the
                // third page because 5 < 10. With a total of 20, the second page stops because
                // mData reaches 20.
                if (tkListBean.getData().size() < pageSize || mData.size() == tkListBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
            }
            case TASK_TYPE_QUESTIONNAIRE_ADDCOLLECT: {
                JSONObject jsonObject = (JSONObject) result;
                showToast(jsonObject.optString("msg"));
                // The message is shown either way; only code "1" flips the status of the row saved
                // in taskStarted, and a rebind redraws its menu.
                if (jsonObject.optString("code").equals("1")) {
                    addBean.setCollectStatus(1);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            case TASK_TYPE_QUESTIONNAIRE_DELCOLLECT: {
                JSONObject jsonObject = (JSONObject) result;
                showToast(jsonObject.optString("msg"));
                if (jsonObject.optString("code").equals("1")) {
                    delBean.setCollectStatus(0);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
            case TASK_TYPE_QUESTIONNAIRE_DELTK: {
                JSONObject jsonObject = (JSONObject) result;
                showToast(jsonObject.optString("msg"));
                if (jsonObject.optString("code").equals("1")) {
                    // Removes the row at the index saved when its delete menu was tapped.
                    mAdapter.remove(curTopic);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
