/*
 * Lays its children side by side in one row. The first child gets the full width, and each menu
 * child gets the row's height, so the menu lies past the right edge. The row slides by scrolling
 * the layout itself: scroll 0 is closed and the menu width is open. The nested listener keeps the
 * gesture state for one RecyclerView: it finds the row under the finger, takes over horizontal
 * drags, scrolls that row with the finger, snaps it open or closed on release and remembers the
 * single open row.
 */
package com.dalvalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to reveal its menu. The first child is the row itself and fills the
 * width; the other children (the menu buttons, e.g. edit and delete) sit to its right, as tall as
 * the row. A list lets its rows slide by adding an {@link OnSwipeItemTouchListener}.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width of the menu, how far the row slides. */
    public int getMenuWidth() {
        // Sums the menu children's widths from the last measure pass. It is 0 before the first
        // measure, or when the row child is the only child.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any scroll past 0 counts as open, including a partial scroll in the middle of a drag.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children, the default View measuring is used.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        // The first pass finds the row's natural height under the parent's specs.
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // An unbounded width, for example inside a horizontal scroller, uses the row's own width;
        // otherwise the given width is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        // Measured again with exact specs, so the row fills the chosen width and the height found
        // above.
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A fixed layout width is used exactly. Wrap or match width is measured unbounded, so
            // the child takes its content width.
            int menuWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The menu widths are left out of the layout's own size, so the menus stay outside the
        // visible bounds until they are scrolled in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, a 360-wide row with two 80-wide menus places children at 0, 360 and
            // 440, and a scroll of 160 shows both menus.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Slides the rows of a RecyclerView: a horizontal drag moves the row under the finger, and on
     * release it opens when more than half its menu shows, else closes. A touch on another row
     * first closes the open one.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * The distance in pixels a move must exceed before it counts as a drag.
         */
        private final int touchSlop;
        private SwipeItemLayout touched;
        /**
         * The row left open by the last release, or null when no row is open.
         */
        private SwipeItemLayout opened;
        private float downX, downY;
        /**
         * The row's scroll when the finger goes down, so a drag on an open row continues from its
         * open position.
         */
        private int downScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    downX = e.getX();
                    downY = e.getY();
                    touched = findRow(rv.findChildViewUnder(e.getX(), e.getY()));
                    // A touch outside the open row closes that row and intercepts the event.
                    // touched is cleared, so onTouchEvent ignores the rest of this gesture.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                        touched = null;
                        return true;
                    }
                    downScroll = touched == null ? 0 : touched.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // The horizontal distance must exceed both the slop and the vertical distance,
                    // so vertical scrolling of the list still works.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        // Stops the list's parents from taking over the drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null || !dragging) {
                return;
            }
            int menuWidth = touched.getMenuWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left scrolls the row right. For example, downScroll 0 and dx
                    // -50 give 50, which is then kept within 0 to menuWidth.
                    int x = (int) (downScroll - (e.getX() - downX));
                    touched.scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at the halfway point. With a 160-wide menu, scroll 81 opens the row
                    // and scroll 80 closes it.
                    if (touched.getScrollX() > menuWidth / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                        opened = null;
                    }
                    dragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * A depth-first search that returns the child itself or its first SwipeItemLayout
         * descendant. It returns null for a null child or when no row is found.
         */
        private static SwipeItemLayout findRow(View child) {
            if (child instanceof SwipeItemLayout) {
                return (SwipeItemLayout) child;
            }
            if (child instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) child).getChildCount(); i++) {
                    SwipeItemLayout row = findRow(((ViewGroup) child).getChildAt(i));
                    if (row != null) {
                        return row;
                    }
                }
            }
            return null;
        }
    }
}
