/*
 * An ExpandableListView that measures to the full height of its rows and uses a transparent
 * selector, so a scrolling parent can hold it without the list scrolling internally.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 静态ExpandList
 *
 */
public class StaticExpListView extends ExpandableListView {
    public StaticExpListView(Context context) {
        super(context);
        setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉点击效果
    }

    public StaticExpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits can hold; with AT_MOST,
        // the list reports every row's height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
