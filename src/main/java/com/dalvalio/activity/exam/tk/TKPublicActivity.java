/*
 * Lists public question-bank topics page by page, with a search box, a category filter and a
 * question-type filter, and lets the user mark or unmark each topic as frequently used from its
 * row menu. Every request goes through Api with this activity as callback, and the answers come
 * back in taskFinished, which switches on the TaskType to fill the filters, the type-name map, the
 * topic list or one row's collect status. curPage, the search text and the two filter numbers are
 * shared by every list request, and any filter change, search or pull-to-refresh resets curPage to
 * 1 before asking again. Tapping a row opens TKPreviewActivity with the topic and its type name.
 */
package com.dalvalio.activity.exam.tk;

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

import org.json.JSONObject;

public class TKPublicActivity extends BaseActivity {

    @BindView(R.id.fp_question_type)
    FilterPopView fpQuestionType;
    @BindView(R.id.fp_type)
    FilterPopView fpType;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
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
     * Adapter and its backing list; each list result is cleared into or appended to mData, then
     * announced with notifyDataSetChanged.
     */
    private BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder> mAdapter;
    private List<TKListBean.DataBean> mData;

    /** The row whose menu was last tapped, and the rows of the collect and uncollect that run. */
    private TKListBean.DataBean tapped, addBean, delBean;
    /**
     * Maps a question-type number, made a string, to its display name. It is filled only when the
     * type list arrives, so rows bound earlier show no [type] label.
     */
    HashMap<String,String> tkTypeMap;
    /**
     * Parsed filter lists, kept so that a popup position can be mapped back to a number.
     */
    private TKClassBean tkClassBean;
    private TKTypeBean tkTypeBean;
    /**
     * Category and question-type numbers sent with each list request; null until a filter is
     * chosen, and "" once 全部 is chosen.
     */
    private String topicTypeN;
    private String topicQuestionTypeN;
    /**
     * Page size and 1-based page number; load-more raises curPage before its request, and an error
     * on a later page lowers it again.
     */
    private int pageSize = 10;
    private int curPage = 1;
    private boolean mIsLoadMore = false;
    /**
     * Login info whose userId goes with every list and collect request; set in initView, before
     * initData first calls refreshTask.
     */
    private LoginInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_tk);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mInfo = DataLoader.getInstance(mActivity).getLoginInfo();
    }

    private void initData() {

        mData = new ArrayList<>();
        tkTypeMap = new HashMap<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder>(R.layout.item_tk_public, mData) {
            @Override
            protected void convert(BaseViewHolder holder, TKListBean.DataBean dataBean) {
                String typeName = "";
                // The label is added only when the map has a non-empty name for the topic's type:
                // type "1" with map {"1": "单选题"} gives "12.[单选题]" before the description,
                // otherwise the title is just number, dot and description.
                if (!tkTypeMap.isEmpty() && !TextUtils.isEmpty(tkTypeMap.get(dataBean.getTopicQuestionType()))){
                    typeName = "[" + tkTypeMap.get(dataBean.getTopicQuestionType()) + "]";
                }
                holder.setText(R.id.tv_title, dataBean.getTopicId() + "." + typeName
                        + dataBean.getTopicDescribe());


                // Listeners are set again on every bind, so each one refers to the row currently
                // bound to this holder.
                holder.setOnClickListener(R.id.cl_main, v -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", dataBean);
                    bundle.putString("type", tkTypeMap.get(dataBean.getTopicQuestionType()));
                    openActivity(TKPreviewActivity.class, bundle);
                });

                LinearLayout llMenu = holder.getView(R.id.ll_menu_used);
                TextView tvMenuUsed = holder.getView(R.id.tv_menu_used);
                // Only status 1 counts as collected: the menu then offers 取消常用 in orange, and any
                // other status offers 常用 in blue.
                if (dataBean.getCollectStatus() == 1){
                    tvMenuUsed.setText("取消常用");
                    tvMenuUsed.setBackgroundColor(getResources().getColor(R.color.color_orange));
                }else {
                    tvMenuUsed.setText("常用");
                    tvMenuUsed.setBackgroundColor(getResources().getColor(R.color.blue));
                }
                llMenu.setOnClickListener(v -> {
                    // The row is kept so that the request it starts (see taskStarted) updates it.
                    tapped = dataBean;
                    if (dataBean.getCollectStatus() == 1){
                        // 取消常用
                        delCollect(dataBean.getTopicId());
                    }else {
                        // 添加常用
                        addCollect(dataBean.getTopicId());
                    }
                });
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

        // The first page is requested before the filter lists, so rows can bind before tkTypeMap
        // is filled and stay unlabelled until a later rebind.
        refreshTask();

        getTypeData();

        initPullRefreshLayout();
    }

    private void initListener() {
        // A search starts over at page 1 with the current text and filters.
        tvSearch.setOnClickListener(v -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(layout -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        // Load more asks for the next page; on success taskFinished appends it, and on error it
        // steps curPage back.
        refreshLayout.setOnLoadMoreListener(layout -> {
            curPage = curPage + 1;
            refreshTask();
        });
    }

    /**
     * Sends curPage and pageSize as strings with the search text, both filter numbers and the user
     * id. The TASK_TYPE_QUESTION_BANK branch of taskFinished decides by curPage whether to replace
     * or append, so callers set curPage first.
     */
    private void refreshTask() {
        Api.getTKData("" + curPage, "" + pageSize, editSearch.getText().toString()
                , topicTypeN, topicQuestionTypeN, mInfo.userId,"1", this, this);

    }

    /**
     * The category and type lists are requested together and handled independently, in whatever
     * order they arrive.
     */
    private void getTypeData() {
        getTKClass();
        getTKType();
    }

    private void getTKClass(){
        Api.getTKClassData( this, this);
    }
    private void getTKType(){
        Api.getTKTypeData( this, this);
    }

    /**
     * Both collect calls send only the topic id; the row they change is taken from tapped in
     * taskStarted.
     */
    final void addCollect( String topicId) {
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
            // Copying tapped here means a later tap on another row, which overwrites tapped, does
            // not change which row this request updates when it finishes.
            addBean = tapped;
        } else if (taskType == TaskType.TASK_TYPE_QUESTIONNAIRE_DELCOLLECT) {
            delBean = tapped;
        }
    }
    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        if (result == null) return;
        // A null result is ignored above. An Error shows its message and ends handling; for a
        // failed later list page, curPage is stepped back and load-more is closed as failed, so a
        // failed page 3 leaves curPage at 2 and the next load-more asks for 3 again.
        if (result instanceof Error) {
            Error error = (Error) result;
            showTipsDialog(null, error.getMessage());
            if (taskType == TaskType.TASK_TYPE_QUESTION_BANK && curPage > 1) {
                curPage = curPage - 1;
                refreshLayout.finishLoadMore(false);
            }
            return;
        }
        switch (taskType) {
            case TASK_TYPE_QUESTION_CLASS:
                // The result is turned into its string form and parsed with Gson.
                tkClassBean = new Gson().fromJson("" + result, TKClassBean.class);
                // 全部 is entry 0, so popup position n maps to data index n - 1: position 2 sends
                // the number of getData().get(1), and 全部 sends "" to clear the filter.
                List<String> classList = new ArrayList<String>(){{add("全部");}};
                for (int i = 0; i < tkClassBean.getData().size(); i++) {
                    classList.add(tkClassBean.getData().get(i).getType());
                }
                if (classList.size() > 0){
                    fpType.setVisibility(View.VISIBLE);
                }else {
                    fpType.setVisibility(View.GONE);
                }
                fpType.initPopub(classList, position -> {
                    // 题库分类
                    if (position == 0) {
                        topicTypeN = "";
                    }else {
                        topicTypeN = tkClassBean.getData().get(position - 1).getNumber()+"";
                    }
                    // Changing a filter restarts at page 1, so the new results replace the old
                    // list.
                    curPage = 1;
                    refreshLayout.finishRefresh(true);
                    refreshTask();
                });
                break;
            case TASK_TYPE_QUESTION_TYPE:
                tkTypeBean = new Gson().fromJson("" + result, TKTypeBean.class);
                List<String> typeList = new ArrayList<String>(){{add("全部");}};
                for (int i = 0; i < tkTypeBean.getData().size(); i++) {
                    typeList.add(tkTypeBean.getData().get(i).getQuestiontypesTypes());
                    // Besides feeding the popup, each type's number, made a string, is mapped to
                    // its name for the row labels and the preview's type name.
                    tkTypeMap.put(tkTypeBean.getData().get(i).getQuestiontypesNumber() + "",
                            tkTypeBean.getData().get(i).getQuestiontypesTypes());
                }
                if (typeList.size() > 0){
                    fpQuestionType.setVisibility(View.VISIBLE);
                }else {
                    fpQuestionType.setVisibility(View.GONE);
                }
                fpQuestionType.initPopub(typeList, position -> {
                    // 题型
                    if (position == 0) {
                        topicQuestionTypeN = "";
                    }else {
                        // Same offset of one as in the category popup, because 全部 occupies
                        // position 0.
                        topicQuestionTypeN = tkTypeBean.getData().get(position - 1).getQuestiontypesNumber()+"";
                    }
                    curPage = 1;
                    refreshLayout.finishRefresh(true);
                    refreshTask();
                });
                break;
            case TASK_TYPE_QUESTIONNAIRE_ADDCOLLECT:
                // The toast shows the server's msg; the row captured in taskStarted is marked
                // collected and the whole list is rebound, so its menu switches to 取消常用.
                showToast(((JSONObject) result).optString("msg"));
                addBean.setCollectStatus(1);
                mAdapter.notifyDataSetChanged();
                break;
            case TASK_TYPE_QUESTIONNAIRE_DELCOLLECT:
                showToast(((JSONObject) result).optString("msg"));
                // The row captured in taskStarted is marked not collected, switching its menu back
                // to 常用 on the rebind.
                delBean.setCollectStatus(0);
                mAdapter.notifyDataSetChanged();
                break;
            case TASK_TYPE_QUESTION_BANK:
                // 题库
                if (curPage == 1){
                    mData.clear();
                    refreshLayout.finishRefresh(0,true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                TKListBean tkListBean = new Gson().fromJson("" + result, TKListBean.class);
                mData.addAll(tkListBean.getData());
                mAdapter.notifyDataSetChanged();

                // 如果这一页数据比分页数据少，或者已加载条数==总条数，说明已经没有更多数据了
                if ((tkListBean.getData().size() < pageSize) || (mData.size() == tkListBean.getTotal())) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
        }
    }
}
