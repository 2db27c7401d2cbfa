/*
 * Finds the first ListView among its descendants at layout time and listens to its scrolling. When
 * the last row comes into view, it adds a "loading" footer and calls OnLoadListener.onLoad once.
 * mLoading blocks further loads until the caller calls setLoading(false), which removes the
 * footer. Pull-to-refresh comes from SwipeRefreshLayout, and no load starts while it is
 * refreshing.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalio.R;

/**
 * Pull to refresh, plus load more: when the list inside is scrolled to its last row, the
 * OnLoadListener is asked for the next page and a "loading" row shows until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView mListView;
    private TextView mFooter;
    private OnLoadListener mOnLoadListener;
    private boolean mLoadMoreEnable = true;
    private boolean mLoading;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The search runs at the first layout that finds a list, and never again after that. It
     * replaces any scroll listener the list already had.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                mListView.setOnScrollListener(this);
            }
        }
    }

    /**
     * Depth-first in child order: each child is checked, then its own subtree, before the next
     * sibling. Returns null when there is no ListView.
     */
    private static ListView findListView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    /**
     * The flag is stored even before a list is found, but the footer can only be added once the
     * list exists.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
        if (mListView == null) {
            return;
        }
        if (loading) {
            if (mFooter == null) {
                mFooter = new TextView(getContext());
                mFooter.setGravity(Gravity.CENTER);
                mFooter.setPadding(0, 24, 0, 24);
                mFooter.setText(R.string.loading_more);
            }
            // The footer is not selectable, so tapping it is not treated as a click on a list
            // item.
            if (mListView.getFooterViewsCount() == 0 || mFooter.getParent() == null) {
                mListView.addFooterView(mFooter, null, false);
            }
        } else if (mFooter != null) {
            mListView.removeFooterView(mFooter);
        }
    }

    /**
     * Unused; only the scroll position matters.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 rows, first visible row 15, 5 visible gives 15+5 >= 20, so the list is at
        // the bottom. If all 8 rows fit on screen (8 visible of 8), it is not, so a short list
        // never asks for more.
        boolean atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && visibleItemCount < totalItemCount;
        // onScroll fires on every scroll step. Setting mLoading before onLoad makes one load per
        // bottom reach, and it lets onLoad call setLoading(false) synchronously.
        if (atBottom && mLoadMoreEnable && !mLoading && !isRefreshing() && mOnLoadListener != null) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }
}
