/*
 * A ListView that measures itself tall enough to show every row, for use inside a scrolling
 * parent.
 */
package com.dalvalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重绘listview 不滚动
 *
 */
public class NoScrollListview extends ListView {

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	// MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, and AT_MOST lets the list take
	// its full content height.
	int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
