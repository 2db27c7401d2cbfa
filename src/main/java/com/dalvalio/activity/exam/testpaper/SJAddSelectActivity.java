/*
 * Lets the user pick questions from a question bank and send them, each with the same score, to
 * another screen over EventBus. On start it reads the login info and intent extras, sets up a
 * checkbox list, and requests the category and question-type lists. When the question types
 * arrive, the type map and filters are filled and the first page of questions is fetched. Every
 * request result returns through taskFinished, which parses JSON with Gson and either fills a
 * filter or adds a page. Ticked items collect in checkData; the done button opens a score dialog,
 * and confirming groups them by type name, posts them and closes this screen and
 * SJAddChoiceTKActivity.
 */
package com.dalvalio.activity.exam.testpaper;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.dalvalio.bean.SJAddChildrenBean;
import com.dalvalio.bean.TKClassBean;
import com.dalvalio.bean.TKListBean;
import com.dalvalio.bean.TKTypeBean;
import com.dalvalio.event.CEvent;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.util.ActivityManagerUtil;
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

public class SJAddSelectActivity extends BaseActivity {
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
    private LoginInfo mInfo;
    private int TKType;//0:题库；1：我的题库；2：收藏
    private String optionType;
    /**
     * Page size sent with each request and also used to detect the last page.
     */
    private int pageSize = 10;
    /**
     * 1-based page index; load more increments it and a failed later-page load steps it back.
     */
    private int curPage = 1;
    private BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder> mAdapter;
    private List<TKListBean.DataBean> mData;
    private boolean mIsLoadMore = false;
    private TKClassBean tkClassBean;
    private TKTypeBean tkTypeBean;
    /**
     * Category and question-type numbers sent with list requests; null until set, and an empty
     * string when the first 全部 entry is picked.
     */
    private String topicTypeN;
    private String topicQuestionTypeN;
    /**
     * Maps question-type number strings to display names; filled when the type list arrives and
     * read for item labels and for grouping on submit.
     */
    HashMap<String, String> tkTypeMap;
    private TextView tvRmk;
    /**
     * Items ticked in the current list, the same objects as in mData, so removing by item works;
     * its size is shown on the done button.
     */
    List<TKListBean.DataBean> checkData;
    private AlertDialog deployDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjadd_select);
        // Views must be bound before initView, initData and initListener, which use them.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mInfo = DataLoader.getInstance(mActivity).getLoginInfo();
        // A missing type extra defaults to 0; if optionType is null or empty, no question-type
        // filter is preset.
        TKType = getIntent().getIntExtra("type", 0);
        optionType = getIntent().getStringExtra("optionType");

        checkData = new ArrayList<>();
    }

    private void initData() {
        mData = new ArrayList<>();
        tkTypeMap = new HashMap<>();
        rvData.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<TKListBean.DataBean, BaseViewHolder>(R.layout.item_sjadd_select, mData) {
            @Override
            protected void convert(BaseViewHolder helper, TKListBean.DataBean item) {
                // Appends each option on its own line, e.g. options A "x" and B "y" give
                // "\nA.x\nB.y" under the bracketed type name.
                String options = "";
                for (TKListBean.DataBean.OptionsListBean option : item.getOptionsList()) {
                    options += "\n" + option.getOptionName() + "." + option.getOptionContent();
                }
                helper.setText(R.id.tv_no, item.getTopicId() + ".");
                helper.setText(R.id.tv_title, "【" + tkTypeMap.get(item.getTopicQuestionType()) + "】" + item.getTopicDescribe() + options);

                CheckBox cb_checkbox = helper.getView(R.id.cb_checkbox);
                // Rows are recycled, so the box state is reset from the item's own flag on every
                // bind.
                if (item.isCheck()) {
                    cb_checkbox.setChecked(true);
                } else {
                    cb_checkbox.setChecked(false);
                }
                // A click flips the item's flag, adds it to or removes it from checkData and
                // rewrites the count on the done button, e.g. 完成(3) after three ticks.
                cb_checkbox.setOnClickListener(v -> {
                    if (item.isCheck()) {
                        cb_checkbox.setChecked(false);
                        item.setCheck(false);
                        checkData.remove(item);
                    } else {
                        cb_checkbox.setChecked(true);
                        item.setCheck(true);
                        checkData.add(item);
                    }
                    tvRight.setText("完成(" + checkData.size() + ")");
                });

                helper.setOnClickListener(R.id.cl_main, v -> {

                });
            }
        };
        rvData.setAdapter(mAdapter);
        EmptyView emptyView = new EmptyView(this, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        rvData.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // The first question page is not requested here; it follows the question-type response in
        // taskFinished.
        getTypeData();
        initPullRefreshLayout();
    }

    private void initListener() {
        tvSearch.setOnClickListener(v -> {
            refresh();
        });
        tvRight.setOnClickListener(v -> {//完成
            showDeployDialog();
        });
    }

    private void showDeployDialog() {
        // The dialog is built once and reused; only the count text is rewritten on each show.
        if (deployDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_score_set, null);
            EditText editScore = rootView.findViewById(R.id.edit_duration);
            tvRmk = rootView.findViewById(R.id.tv_rmk);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("分数设置");
            builder.setView(rootView);
            builder.setPositiveButton("确定", (dialog, which) -> {
                // An empty score field falls back to the field's hint text as the score; either
                // one is parsed as a double.
                if (editScore.getText().length() > 0) {
                    submit(Double.parseDouble(editScore.getText().toString()));
                } else {
                    submit(Double.parseDouble(editScore.getHint().toString()));
                }
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            deployDialog = builder.create();
        }
        tvRmk.setText("当前已选择" + checkData.size() + "题，每题");
        deployDialog.show();
    }

    private void submit(Double score) {
        // Turns each ticked item into a SJAddChildrenBean with the given score, groups them by the
        // type name from tkTypeMap, and keeps their ids in selection order.
        HashMap<String, List<SJAddChildrenBean>> selectedData = new HashMap<>();
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < checkData.size(); i++) {
            TKListBean.DataBean dataBean = checkData.get(i);
            String questionType = tkTypeMap.get(dataBean.getTopicQuestionType());

            String options = "";
            for (TKListBean.DataBean.OptionsListBean option : dataBean.getOptionsList()) {
                options += "\n" + option.getOptionName() + "." + option.getOptionContent();
            }
            SJAddChildrenBean topic = new SJAddChildrenBean();
            topic.setTitle("【" + tkTypeMap.get(dataBean.getTopicQuestionType()) + "】" +
                    dataBean.getTopicDescribe() + options);
            topic.setId(dataBean.getTopicId());
            topic.setAuthorId(dataBean.getTopicUserId());
            topic.setType(Integer.parseInt(dataBean.getTopicQuestionType()));
            topic.setScore(score);
            selectedIds.add(dataBean.getTopicId());

            List<SJAddChildrenBean> list;
            // The put below stores the new list for a first-seen type and puts the same list back
            // for a type already in the map.
            if (selectedData.containsKey(questionType)) {
                list = selectedData.get(questionType);
                list.add(topic);
            } else {
                list = new ArrayList<>();
                list.add(topic);
            }
            selectedData.put(questionType, list);
        }
        CEvent.SelectedTopic selectedTopic = new CEvent.SelectedTopic(selectedIds, selectedData);
        EventBus.getDefault().post(selectedTopic);
        // After posting, both the bank-choice screen and this one are closed.
        ActivityManagerUtil.getInstance().finishActivity(SJAddChoiceTKActivity.class);
        finish();

    }

    private void refresh() {
        // A new search or filter drops the selection, resets the count and starts again at page 1;
        // the pull-to-refresh spinner is closed at once, not on the response.
        checkData.clear();
        tvRight.setText("完成(" + checkData.size() + ")");
        curPage = 1;
        refreshLayout.finishRefresh(true);
        refreshTask();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load more asks for the next page with the current search text and filters.
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Picks the endpoint by TKType; all three calls send page, page size, search text and both
        // filter numbers, and they differ in the user and extra string arguments.
        if (TKType == 0) {//题库
            Api.getTKData(curPage + "", pageSize + "", editSearch.getText().toString(),
                    topicTypeN, topicQuestionTypeN, mInfo.userId, "1", this, this);
        } else if (TKType == 1) {
            Api.getMyTKData(curPage + "", pageSize + "", mInfo.userId, editSearch.getText().toString(),
                    topicTypeN, topicQuestionTypeN, mInfo.userId, "", this, this);
        } else if (TKType == 2) {
            Api.getCollectTKData(curPage + "", pageSize + "", mInfo.userId, editSearch.getText().toString(),
                    topicTypeN, topicQuestionTypeN, "", "", this, this);
        }
    }

    private void getTypeData() {
        getTKClass();
        getTKType();
    }

    private void getTKClass() {
        Api.getTKClassData(this, this);
    }

    private void getTKType() {
        Api.getTKTypeData(this, this);
    }

    @Override
    public void taskFinished(TaskType what, Object obj) {
        super.taskFinished(what, obj);
        // The base class handles the result first; a null result then ends handling.
        if (obj == null) return;
        if (obj instanceof Error) {
            // A failed page load beyond the first moves curPage back, e.g. a failing page 3 leaves
            // it at 2 so the next load more asks for page 3 again; any error message is then
            // shown.
            if ((what == TaskType.TASK_TYPE_QUESTION_BANK || what == TaskType.TASK_TYPE_QUESTION_MYBANK
                    || what == TaskType.TASK_TYPE_QUESTIONNAIRE_COLLECT) && curPage > 1) {
                curPage--;
                refreshLayout.finishLoadMore(false);
            }
            showTipsDialog(null, ((Error) obj).getMessage());
            return;
        }
        switch (what) {
            case TASK_TYPE_QUESTION_CLASS:
                tkClassBean = new Gson().fromJson(obj + "", TKClassBean.class);
                // The first entry is 全部, so popup index i maps to getData().get(i - 1).
                List<String> typeStrs = new ArrayList<String>() {{
                    add("全部");
                }};
                for (int i = 0; i < tkClassBean.getData().size(); i++) {
                    typeStrs.add(tkClassBean.getData().get(i).getType());
                }
                if (typeStrs.size() > 0) {
                    fpType.setVisibility(View.VISIBLE);
                } else {
                    fpType.setVisibility(View.GONE);
                }
                fpType.initPopub(typeStrs, index -> {
                    if (index == 0) {
                        topicTypeN = "";
                    } else {
                        // For example, index 2 selects the second category, getData().get(1).
                        topicTypeN = tkClassBean.getData().get(index - 1).getNumber() + "";
                    }
                    refresh();
                });
                break;
            case TASK_TYPE_QUESTION_TYPE:
                tkTypeBean = new Gson().fromJson(obj + "", TKTypeBean.class);
                List<String> typeStrs2 = new ArrayList<String>() {{
                    add("全部");
                }};
                for (int i = 0; i < tkTypeBean.getData().size(); i++) {
                    typeStrs2.add(tkTypeBean.getData().get(i).getQuestiontypesTypes());
                    // Number keys are stored as strings so they match getTopicQuestionType()
                    // values.
                    tkTypeMap.put(tkTypeBean.getData().get(i).getQuestiontypesNumber() + "", tkTypeBean.getData().get(i).getQuestiontypesTypes());
                }
                if (typeStrs2.size() > 0) {
                    fpQuestionType.setVisibility(View.VISIBLE);
                } else {
                    fpQuestionType.setVisibility(View.GONE);
                }
                fpQuestionType.initPopub(typeStrs2, index -> {
                    if (index == 0) {
                        topicQuestionTypeN = "";
                    } else {
                        topicQuestionTypeN = tkTypeBean.getData().get(index - 1).getQuestiontypesNumber() + "";
                    }
                    refresh();
                });
                // A preset optionType is matched against the type names; on a match, the filter
                // shows it and the number is read at i - 1, e.g. with names [全部, A, B] and
                // optionType B, i is 2 and getData().get(1) is used.
                if (!TextUtils.isEmpty(optionType)) {
                    for (int i = 0; i < typeStrs2.size(); i++) {
                        if (optionType.equals(typeStrs2.get(i))) {
                            fpQuestionType.setCurrentText(optionType);
                            topicQuestionTypeN = tkTypeBean.getData().get(i - 1).getQuestiontypesNumber() + "";
                            break;
                        }
                    }
                }
                // The first page loads only now, so a preset question-type filter is already
                // applied.
                refreshTask();
                break;
            case TASK_TYPE_QUESTION_BANK:
            case TASK_TYPE_QUESTION_MYBANK:
            case TASK_TYPE_QUESTIONNAIRE_COLLECT:
                // Page 1 replaces the list and ends the refresh; later pages are appended and end
                // the load-more.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                TKListBean bean = new Gson().fromJson(obj + "", TKListBean.class);
                mData.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                // A short page or a reached total marks the end, e.g. with pageSize 10 and a total
                // of 23, page 3 returns 3 items and no further load is offered.
                if (bean.getData().size() < pageSize || mData.size() == bean.getTotal()) {
                    refreshLayout.setNoMoreData(true);//设置之后，底部显示“没有更多数据”，并不在触发加载更多事件
                } else {
                    refreshLayout.setNoMoreData(false);//恢复上拉状态
                }
                break;
        }
    }
}
