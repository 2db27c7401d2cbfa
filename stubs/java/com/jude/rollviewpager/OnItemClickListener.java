/*
 * Stand-in for com.jude.rollviewpager (RollViewPager, not served): a page of the pager was
 * tapped.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
