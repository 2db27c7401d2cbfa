/*
 * Stand-in for com.jude.rollviewpager (RollViewPager, not served): the page marks (dots) under a
 * pager.
 */
package com.jude.rollviewpager;

public interface HintView {
    /** Shows one mark per page. */
    void initView(int length, int gravity);

    /** Marks the page that shows. */
    void setCurrent(int current);
}
