/*
 * Shows the logged-in user's internal documents as a paged list with pull to refresh and load
 * more. It follows the same pattern as the course list: initData builds the adapter over mData and
 * requests page 1, the listeners move curPage and call refreshTask, and taskFinished replaces or
 * appends items and sets the refresh layout's state. Tapping a row opens the PDF reader with the
 * document address and did, and tapping the progress text opens the people list for that document.
 * Requests send mUid, so initFindViewById must run before initData's first request.
 */
package com.dalvalio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvalio.R;
import com.dalvalio.activity.course.DocumentPeopleActivity;
import com.dalvalio.activity.course.PdfRiderActivity;
import com.dalvalio.api.Api;
import com.dalvalio.base.BaseFragment;
import com.dalvalio.bean.CInternalDocumentBean;
import com.dalvalio.mode.DataLoader;
import com.dalvalio.mode.TaskType;
import com.dalvalio.widget.EmptyView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CInternalDocumentfragment extends BaseFragment {
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private String mUid;
    /**
     * Page size for each request and the full-page threshold used to decide whether load more
     * stays on.
     */
    private int pageSize = 10;
    /**
     * One-based page; 1 means the reply replaces the list, and a higher value means it is
     * appended.
     */
    private int curPage = 1;
    private List<CInternalDocumentBean.DataBean> mData;
    private BaseQuickAdapter<CInternalDocumentBean.DataBean, BaseViewHolder> mAdapter;

    @Override
    public View initView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_internal, null);
    }

    @Override
    protected void initFindViewById(View view) {
        // User id read once and sent with every document request.
        mUid = DataLoader.getInstance(mActivity).getLoginInfo().userId;

    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        rvData.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<CInternalDocumentBean.DataBean, BaseViewHolder>(R.layout.item_mine_c_document, mData) {
            @Override
            protected void convert(BaseViewHolder helper, CInternalDocumentBean.DataBean item) {
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_time, item.getUpdateTime());
                // Renders completed over total with no space before the arrow, e.g. "已完成2/5>".
                helper.setText(R.id.tv_progress, "已完成" + item.getCompleteCount() + "/" + item.getPeopleCount() + ">");
                helper.setOnClickListener(R.id.tv_progress, v -> {


                    Bundle bundle=new Bundle();
                    // did is turned into a string by concatenation, the same way the row click
                    // passes it to the reader.
                    bundle.putString("did",item.getDid()+"");
                    openActivity(DocumentPeopleActivity.class,bundle);
                });
            }

        };
        rvData.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            Bundle bundle = new Bundle();
            // The reader gets the document address as "path" together with the same did string.
            bundle.putString("path", mData.get(i).getDocumentAddress());
            bundle.putString("did", mData.get(i).getDid() + "");
            openActivity(PdfRiderActivity.class, bundle);
        });
        EmptyView emptyView = new EmptyView(mActivity, null);
        emptyView.contentEmpty();
        mAdapter.setEmptyView(emptyView);
        mAdapter.setHeaderAndEmpty(true);
        // Initial request with curPage at 1, so its reply fills an empty list.
        refreshTask();
        initPullRefreshLayout();
    }

    private void initPullRefreshLayout() {
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Back to page 1 so the reply clears mData; the spinner is closed at once and
            // taskFinished closes it again.
            curPage = 1;
            this.refreshLayout.finishRefresh(true);
            refreshTask();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advanced before the request; the failure branch in taskFinished steps it back.
            curPage += 1;
            refreshTask();
        });
    }

    private void refreshTask() {
        // Reply is delivered to taskFinished because this fragment is passed as the callback.
        Api.getDocumentData(mUid, curPage + "", pageSize + "", mActivity, this);
    }

    @Override
    public void taskFinished(TaskType taskType, Object result) {
        super.taskFinished(taskType, result);
        // A null result or an Error only ends a pending load more and steps the page back (an Error
        // also shows a dialog), leaving the list and no-more-data flag untouched.
        if ((result == null || result instanceof Error) && curPage > 1) {
            // A failed page 2 returns curPage to 1, so the next load more asks for page 2 again.
            curPage -= 1;
            refreshLayout.finishLoadMore(false);
        }
        if (result == null) {
            return;
        } else {
            if (result instanceof Error) {
                showTipsDialog(null, ((Error) result).getMessage());
                return;
            }
        }
        switch (taskType) {
            case TASK_TYPE_INTERRNAL_DOCUMENT_INQUIRY:
                // Only a page-1 reply clears old items before the new page is added.
                if (curPage == 1) {
                    mData.clear();
                    refreshLayout.finishRefresh(0, true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // The result is parsed from its string form as CInternalDocumentBean, and its data
                // list is appended to mData in reply order.
                CInternalDocumentBean mInternalBean= new Gson().fromJson(result + "", CInternalDocumentBean.class);
                mData.addAll(mInternalBean.getData());
                mAdapter.notifyDataSetChanged();
                // Load more stays on only for a full page while the loaded count differs from the
                // total; e.g. 10 of 30 keeps it on, 4 of 14 or 20 of 20 turns it off.
                if (mInternalBean.getData().size() >= pageSize && mData.size() != mInternalBean.getTotal()) {
                    refreshLayout.setNoMoreData(false);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                break;
        }
    }

}
