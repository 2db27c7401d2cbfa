package com.dalvalio.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that swipes aside to show a hidden view (e.g. a delete button). The first child is the
 * hidden view, laid at the drag edge; the second child is the row itself. A swipe past half the
 * hidden view's width leaves the row open, a shorter one closes it again.
 */
public class ZSwipeItem extends FrameLayout {

    /** Told when a row has been swiped open. */
    public interface SwipeListener {
        void onOpen(ZSwipeItem item);
    }

    private ShowMode mShowMode = ShowMode.PullOut;
    private DragEdge mDragEdge = DragEdge.Right;
    private SwipeListener mListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;
    /** How far the row is moved aside: 0 closed, {@link #openOffset()} open. */
    private float mOffset;

    public ZSwipeItem(Context context) {
        this(context, null);
    }

    public ZSwipeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        applyOffset();
    }

    public void setDragEdge(DragEdge edge) {
        mDragEdge = edge;
        requestLayout();
    }

    public void setSwipeListener(SwipeListener listener) {
        mListener = listener;
    }

    public boolean isOpen() {
        return mOffset != 0;
    }

    public void open() {
        setOffset(openOffset());
        if (mListener != null) {
            mListener.onOpen(this);
        }
    }

    public void close() {
        setOffset(0);
    }

    private View hiddenView() {
        return getChildAt(0);
    }

    private View rowView() {
        return getChildAt(1);
    }

    private float openOffset() {
        int width = getChildCount() < 2 ? 0 : hiddenView().getWidth();
        return mDragEdge == DragEdge.Right ? -width : width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View hidden = hiddenView();
        int width = hidden.getMeasuredWidth();
        int x = mDragEdge == DragEdge.Right ? right - left - width : 0;
        hidden.layout(x, 0, x + width, bottom - top);
        if (mOffset != 0) {
            mOffset = openOffset();
        }
        applyOffset();
    }

    private void setOffset(float offset) {
        float open = openOffset();
        mOffset = Math.max(Math.min(offset, Math.max(0, open)), Math.min(0, open));
        applyOffset();
    }

    private void applyOffset() {
        if (getChildCount() < 2) {
            return;
        }
        rowView().setTranslationX(mOffset);
        // PullOut: the hidden view starts just outside the edge and comes in with the row.
        hiddenView().setTranslationX(mShowMode == ShowMode.PullOut ? mOffset - openOffset() : 0);
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mStartOffset = mOffset;
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startsDrag(ev);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartOffset = mOffset;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    setOffset(mStartOffset + ev.getX() - mDownX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on an open row closes it.
                if (Math.abs(mOffset) > Math.abs(openOffset()) / 2 && mDragging) {
                    open();
                } else {
                    close();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
