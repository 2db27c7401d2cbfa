package com.dalvalio.widget.swipe;

/**
 * The side of a {@link ZSwipeItem} its hidden view comes out from; the row is swiped the other
 * way (Right: swipe to the left).
 */
public enum DragEdge {
    Left, Right
}
