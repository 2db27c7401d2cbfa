/*
 * Shows the signed-in user's internal documents as a paged, pull-to-refresh list and lets a
 * completed document start or retake its exam. initData builds the adapter, requests the current
 * page and attaches the refresh listeners. Responses reach taskFinished, which switches on
 * TaskType to fill the list, open the first matching exam arrangement, or restart an exam once its
 * score has been deleted. curPage and mData are shared between the refresh listeners and
 * taskFinished, and reTestWord passes a test word from a retake click to the deletion response.
 */
package com.dalvalio.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.PdfRiderActivity;
import com.dalvalio.activity.exam.KSUSArrangeDetailActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.InternalDocumentBean;
import com.dalvalio.bean.KSArrangeListBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InternalDocumentfragment extends BaseFragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backs mAdapter and is replaced by a new list on each initData; a page 1 response clears it,
     * while later pages append.
     */
    private List<InternalDocumentBean.DataBean> mData;
    private int pageSize = 10;
    /**
     * 1-based; raised by load-more and stepped back when that page fails. pageSize is both sent
     * and compared with the returned count to detect the last page.
     */
    private int curPage = 1;//页码
    private String mUid;
    /**
     * Test word of the document whose retake was last clicked, used once the score deletion
     * succeeds.
     */
    String reTestWord;
    private BaseQuickAdapter<InternalDocumentBean.DataBean, BaseViewHolder> mAdapter;


    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_internal, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list, adapter and listeners and requests page 1
        // again.
        onCreate(null);
        curPage = 1;
        this.initData();
    }

    @Override
    protected void initFindViewById(View view) {
        // The user id is read once and sent with the document list and score-deletion requests.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<InternalDocumentBean.DataBean, BaseViewHolder>(R.layout.item_mine_p_document, mData) {
            @Override
            protected void convert(BaseViewHolder helper, InternalDocumentBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_time, item.getEndTime()).setText(R.id.tv_name, item.getNickname());
                TextView tvProgress = (TextView) helper.getView(R.id.tv_progress);
                TextView tvExam = (TextView) helper.getView(R.id.tv_exam);
                View vCover = helper.getView(R.id.v_cover);
                // Here complete is compared as an int. Cover and "已完成" label show when complete is
                // 1 or the watch time is not "0"; both branches set the same text, and an
                // unstarted document hides both.
                if (item.getComplete() == 1) {
                    vCover.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText("已完成");
                } else if (!item.getWatchTime().equals("0")) {
                    vCover.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText("已完成");
                } else {
                    vCover.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                }

                // The exam label becomes visible only for a completed document with a non-empty
                // test id; the next block only sets text or hides it.
                if (item.getComplete() == 1 && !TextUtils.isEmpty(item.getTestId())) {
                    tvExam.setVisibility(View.VISIBLE);
                } else {
                    tvExam.setVisibility(View.GONE);
                }

                // A testId of "0" or an empty test word hides the button; otherwise alreadyTest
                // "0" chooses the take label and any other value the retake label.
                if (item.getAlreadyTest().equals("0") && !item.getTestId().equals("0") && !item.getTestWord().isEmpty()) {
                    tvExam.setText("去考试 >");
                } else if (!item.getAlreadyTest().equals("0") && !item.getTestId().equals("0") && !item.getTestWord().isEmpty()) {
                    tvExam.setText("重考 >");
                } else {
                    tvExam.setVisibility(View.GONE);
                }
                // 未考过则直接考试，否则先清空成绩再重考
                tvExam.setOnClickListener(v -> {
                    if (item.getAlreadyTest().equals("0")) {
                        goExam(item.getTestWord());
                    } else {
                        reExam(item.getTestId());
                        // Set while the confirmation dialog is still open, so it is ready before
                        // the deletion response can arrive.
                        reTestWord = item.getTestWord();
                    }
                });
            }
        };
        rvData.setAdapter(mAdapter);
        // Opens the PDF reader with the document address, the saved watch time as start position
        // and the total time; both times go through Integer.parseInt, so they must be integer
        // strings.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("path", mData.get(position).getDocumentAddress());
            bundle.putInt("position", Integer.parseInt(mData.get(position).getWatchTime()));
            bundle.putInt("total", Integer.parseInt(mData.get(position).getTotalTime()));
            bundle.putString("did", mData.get(position).getDid() + "");
            bundle.putString("lecturerId", mData.get(position).getLecturerId() + "");
            openActivity(PdfRiderActivity.class, bundle);
        });
        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);

        // The first page is requested before the pull and load-more listeners are attached;
        // onResume repeats both with a fresh list and adapter.
        refreshTask();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        // A pull resets to page 1 and closes the refresh animation at once; old rows are cleared
        // only when page 1 arrives.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            curPage = 1;
            refreshLayout.finishRefresh(true);
            refreshTask();
        });

        // The page number is raised before the request and lowered again in taskFinished if that
        // page fails.
        refreshLayout.setOnLoadMoreListener((refreshlayout) -> {
            curPage++;
            refreshTask();
        });
    }

    private void refreshTask() {
        Api.getPrivateDocument(mUid, "" + curPage, "" + pageSize, mActivity, this);
    }

    /**
     * 查询考试安排，取考卷内容
     **/
    final void goExam(String testWord) {
        // Only the test-word filter is filled; the response arrives as TASK_TYPE_ARRANGE_LIST.
        Api.getArrangeData("", "", "", "", "",
                "", "", testWord, "", "", mActivity, this);
    }

    /**
     * Asks for confirmation; OK deletes the user's score for testId, and a code "1" response
     * restarts the exam through goExam(reTestWord). Cancel does nothing.
     */
    final void reExam(String testId) {
        AlertDialog.Builder ad = new AlertDialog.Builder(mActivity);
        ad.setTitle(getString(R.string.Tips));
        ad.setMessage("是否重新开始考试？");
        ad.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
            Api.delExamScore(mUid, testId, mActivity, this);//清空考试成绩
        });
        ad.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        });
        ad.create().show();
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A failed later page steps curPage back and closes the load-more state.
        if ((result == null || result instanceof Error) && taskType == TaskType.TASK_TYPE_INTERRNAL_PRIVATEDOCUMENT && curPage > 1) {
            curPage--;
            refreshLayout.finishLoadMore(false);
        }
        // A null result ends handling quietly; an Error shows its message in a tips dialog.
        // Neither changes the list.
        if (result == null) {
            return;
        }
        if (result instanceof Error) {
            showTipsDialog(null, ((Error) result).getMessage());
            return;
        }
        switch (taskType) {
            case TASK_TYPE_INTERRNAL_PRIVATEDOCUMENT:
                // Page 1 replaces the rows and closes the refresh state; later pages append and
                // close the load-more state. With total 20 and pageSize 10, the second page sets
                // no more data.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                InternalDocumentBean mInternalBean = new Gson().fromJson(result + "", InternalDocumentBean.class);
                mData.addAll(mInternalBean.getData());
                mAdapter.notifyDataSetChanged();
                // Paging stops when a page is short or the loaded count equals total.
                if (mInternalBean.getData().size() < pageSize || mData.size() == mInternalBean.getTotal()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
                break;
            /*
             * 考试拿到试卷
             * **/
            case TASK_TYPE_ARRANGE_LIST:
                // Only the first arrangement returned is opened as a "wait" detail with its test
                // and paper ids; an empty list shows a toast.
                KSArrangeListBean arrangeListBean = new Gson().fromJson(result + "", KSArrangeListBean.class);
                if (arrangeListBean.getData().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "wait");
                    bundle.putString("testId", arrangeListBean.getData().get(0).getTestId() + "");
                    bundle.putString("paperId", arrangeListBean.getData().get(0).getPaperId() + "");
                    openActivity(KSUSArrangeDetailActivity.class, bundle);
                } else {
                    Toast.makeText(mActivity, "无匹配的考试！", Toast.LENGTH_SHORT).show();
                }
                break;
            case TASK_TYPE_INTERNAL_DEL_EXAMSCORE://清除成绩
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    // Only code "1" restarts the exam with the saved test word; other codes or
                    // non-JSON results stop here.
                    if ("1".equals(jsonObject.optString("code"))) {
                        goExam(reTestWord);
                    }
                }
                break;
            default:
                break;
        }
    }
}
