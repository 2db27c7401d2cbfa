package com.dalvalio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvalio.view.NoScrollListview;

/**
 * A list shown whole inside a scrolling page: it measures every row and never scrolls itself.
 */
public class StaticListView extends NoScrollListview {

    public StaticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
