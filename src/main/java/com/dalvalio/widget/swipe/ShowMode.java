package com.dalvalio.widget.swipe;

/**
 * How the hidden view of a {@link ZSwipeItem} appears: PullOut moves it in with the row, LayDown
 * leaves it in place under the row.
 */
public enum ShowMode {
    LayDown, PullOut
}
