/*
 * Shows a paged, searchable list of question-bank entries fetched with Api.getCollectTKData,
 * narrowed by two filter pop views, with a swipe menu that deletes an entry. onCreate binds views,
 * loads login info and builds the adapter, then requests the bank categories, the question types
 * and page one; every answer comes back through taskFinished, switched on TaskType. Search,
 * pull-down and filter picks reset curPage to 1 before refetching, and pull-up advances it.
 * tkTypeMap, filled from the question types, labels the rows, and tapped and delBean tie a
 * delete's answer to its row.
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

public class TKUsedActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_titlebar)
    ImageView ivTitlebar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.fp_type)
    FilterPopView fpType;
    @BindView(R.id.fp_question_type)
    FilterPopView fpQuestionType;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mian)
    LinearLayout mian;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private TKClassBean tkClassBean;

    private TKTypeBean tkTypeBean;

    /**
     * curPage counts from 1; pageSize is sent with each request and also decides when the last
     * page has been reached.
     */
    private int pageSize = 10, curPage = 1;

    /**
     * Starts null, becomes empty for the "all" choice or a number picked in a pop view, and
     * refreshTask sends it as it stands.
     */
    private String topicTypeN;//题库类型
    private String topicQuestionTypeN;//题目类型

    private BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder> mAdapter;
    private List<TKListBean.DataBean> mData;
    private boolean mIsLoadMore = false;
    private LoginInfo mInfo;

    /**
     * Maps a question type number, as a string, to its name; it stays empty until the question
     * type answer arrives.
     */
    HashMap<String, String> tkTypeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tkused);
        ButterKnife.bind(this);
        // initView must come first: initData calls refreshTask, which reads mInfo.userId.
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
        mAdapter = new BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder>(R.layout.item_tk_used, mData) {
            @Override
            protected void convert(BaseViewHolder holder, TKListBean.DataBean bean) {

                String type = "";
                // Adds a bracketed type name only when the map knows the row's type; e.g. topic 12
                // of a type named N reads "12.[N]" then the description, and with no match just
                // "12." then the description.
                if (!tkTypeMap.isEmpty() && !TextUtils.isEmpty(tkTypeMap.get(bean.getTopicQuestionType()))) {
                    type = "[" + tkTypeMap.get(bean.getTopicQuestionType()) + "]";
                }
                holder.setText(R.id.tv_title, bean.getTopicId() + "." + type + bean.getTopicDescribe());

                holder.setOnClickListener(R.id.cl_main, view -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", bean);
                    // The type name is null when the map has no entry for the row's type.
                    bundle.putString("type", tkTypeMap.get(bean.getTopicQuestionType()));
                    openActivity(TKPreviewActivity.class, bundle);
                });

                holder.setOnClickListener(R.id.ll_menu_del, view -> {
                    // The row is kept so that the delete it starts (see taskStarted) removes it.
                    tapped = bean;
                    delCollect(bean.getTopicId());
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

        // The three requests may answer in any order, so rows can be drawn before tkTypeMap is
        // filled.
        getTypeData();
        refreshTask();
    }


    private void initListener() {
        tvSearch.setOnClickListener(view -> {
            // A search restarts at page 1, whose answer clears mData before adding rows.
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            //下拉刷新
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            //上拉加载
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // The search text and both filters are read at call time, so each trigger sends the
        // current state.
        Api.getCollectTKData(curPage + "", pageSize + "", mInfo.userId, editSearch.getText().toString(), topicTypeN, topicQuestionTypeN, "", "", this, this);
    }

    /** The row last tapped for delete, and the row of the delete that runs. */
    private TKListBean.DataBean tapped, delBean;

    final void delCollect(String topicId) {
        Api.DelCollect(mInfo.userId, topicId, this, this);

    }

    /** One delete runs at a time: a tap while it runs starts none, so its row is not taken. */
    @Override
    public void taskStarted(TaskType taskType) {
        if (taskType == TaskType.TASK_TYPE_QUESTIONNAIRE_DELCOLLECT) {
            delBean = tapped;
        }
    }


    //获取类型数据
    private void getTypeData() {
        getTKClass();
        getTKType();
    }

    //获取题库类型
    private void getTKClass() {
        Api.getTKClassData(this, this);

    }

    //题库题目类型
    private void getTKType() {
        Api.getTKTypeData(this, this);

    }


    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // Returns before any change here, so a null page answer neither rolls back curPage nor
        // closes the load-more footer.
        if (result == null) return;
        if (result instanceof Error) {
            // Only a failed later page is rolled back, so the next pull-up asks for the same page
            // again: a failure on page 3 returns curPage to 2. A failed first page keeps curPage
            // at 1.
            if (taskType == TaskType.TASK_TYPE_QUESTIONNAIRE_COLLECT && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_QUESTION_CLASS://获取题库分类成功
                tkClassBean = new Gson().fromJson(result + "", TKClassBean.class);
                // The list opens with an "all" entry, so a pop index i above 0 maps to data item i
                // - 1; index 2 picks the number of data item 1.
                List<String> tkTypeList = new ArrayList<String>() {{
                    add("全部");
                }};
                for (int i = 0; i < tkClassBean.getData().size(); i++) {
                    tkTypeList.add(tkClassBean.getData().get(i).getType());
                }

                if (tkTypeList.size() > 0) {
                    fpType.setVisibility(View.VISIBLE);
                } else {
                    fpType.setVisibility(View.GONE);
                }
                fpType.initPopub(tkTypeList, index -> {
                    //分类点击
                    if (index == 0) {
                        topicTypeN = "";
                    } else {
                        topicTypeN = "" + tkClassBean.getData().get(index - 1).getNumber();
                    }
                    curPage = 1;
                    refreshLayout.finishRefresh(true);
                    refreshTask();
                });


                break;
            case TASK_TYPE_QUESTION_TYPE://获取题目类型成功
                tkTypeBean = new Gson().fromJson(result + "", TKTypeBean.class);

                List<String> tkQuestionTypeList = new ArrayList<String>() {{
                    add("全部");
                }};
                for (int i = 0; i < tkTypeBean.getData().size(); i++) {
                    tkQuestionTypeList.add(tkTypeBean.getData().get(i).getQuestiontypesTypes());

                    // Keys are stored as strings to match getTopicQuestionType in the row lookups.
                    tkTypeMap.put("" + tkTypeBean.getData().get(i).getQuestiontypesNumber(), tkTypeBean.getData().get(i).getQuestiontypesTypes());

                }
                // Redraws the rows already shown so they pick up type names.
                mAdapter.notifyDataSetChanged();
                if (tkQuestionTypeList.size() > 0) {
                    fpQuestionType.setVisibility(View.VISIBLE);
                } else {
                    fpQuestionType.setVisibility(View.GONE);
                }
                fpQuestionType.initPopub(tkQuestionTypeList, index -> {
                    //题目类型点击
                    if (index == 0) {
                        topicQuestionTypeN = "";
                    } else {
                        topicQuestionTypeN = "" + tkTypeBean.getData().get(index - 1).getQuestiontypesNumber();
                    }
                    curPage = 1;
                    refreshLayout.finishRefresh(true);
                    refreshTask();
                });


                break;

            case TASK_TYPE_QUESTIONNAIRE_COLLECT://获取收藏数据成功
                // Page 1 replaces the list; later pages are appended.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                TKListBean tkListBean = new Gson().fromJson(result + "", TKListBean.class);

                mData.addAll(tkListBean.getData());
                mAdapter.notifyDataSetChanged();

                // The end is reached when a page is short or every row is loaded: with pageSize
                // 10, a page of 7 rows stops, and so does a full page that brings mData to a total
                // of 30.
                if (tkListBean.getData().size() < pageSize || mData.size() == tkListBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }

                break;


            case TASK_TYPE_QUESTIONNAIRE_DELCOLLECT:
                // The delete's answer is taken as a JSONObject, and its "msg" is shown.
                JSONObject jsonObject = (JSONObject) result;
                showToast(jsonObject.optString("msg"));
                // Removes the row of this delete, if the list still holds it.
                if (mData.contains(delBean)) {
                    // mData is the list the adapter was built on, so its index addresses the
                    // adapter's row.
                    mAdapter.remove(mData.indexOf(delBean));
                }

                break;
        }
    }


}
