/*
 * Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.1.x, not
 * served): pull to refresh comes from SwipeRefreshLayout; load more is asked of the listener when
 * the RecyclerView inside is scrolled (down) to its end, until finishLoadMore, and no more once
 * setNoMoreData(true).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoading;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                        // dy 0 is the layout pass, not a scroll: a list laid out short asks nothing
                        if (dy > 0 && !view.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    private void loadMore() {
        if (mLoadMoreListener != null && !mLoading && !mNoMoreData && !isRefreshing()) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /**
     * Both arguments only time the spinner's end; success is ignored, whereas SmartRefreshLayout
     * shows it in the header as a finished or failed refresh.
     */
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> setRefreshing(false), delayed);
        return this;
    }

    /**
     * Only clears the busy flag, so the next scroll to the end asks again; success is ignored and
     * no footer is drawn, unlike SmartRefreshLayout's load-more footer.
     */
    public RefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        return this;
    }

    /**
     * Only stops further load-more requests; SmartRefreshLayout also switches its footer to a
     * no-more-data look.
     */
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }
}
