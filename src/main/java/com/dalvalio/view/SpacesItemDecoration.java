/*
 * Adds space before and after every item along the list's axis, with head added before the first
 * item and footer after the last. orientation chooses top and bottom offsets for VERTICAL, or left
 * and right otherwise.
 */
package com.dalvalio.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int head;
    private int footer;

    /**
     * Stays 0 with the three-argument constructor, which is not RecyclerView.VERTICAL (1), so
     * those instances use left and right offsets.
     */
    private int orientation;

    public SpacesItemDecoration(int space, int head, int footer) {
        this.space = space;
        this.head = head;
        this.footer = footer;
    }

    public SpacesItemDecoration(int space, int head, int footer, int op) {
        this.space = space;
        this.head = head;
        this.footer = footer;
        this.orientation = op;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with space 8, head 16, footer 24 and three vertical items: the first gets top 24
        // and bottom 8, the middle 8 and 8, the last 8 and 32, so neighbours sit 16 apart.
        if (parent.getChildPosition(view) == 0) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = space + head;
            } else {
                outRect.left = space + head;
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.top = space;
            } else {
                outRect.left = space;
            }
        }
        // Checked separately from the first-item test, so a single item gets both head and footer,
        // top 24 and bottom 32 in the example above.
        if (parent.getChildPosition(view) == parent.getAdapter().getItemCount() - 1) {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = space + footer;
            } else {
                outRect.right = space + footer;
            }
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                outRect.bottom = space;
            } else {
                outRect.right = space;
            }
        }

    }
}
