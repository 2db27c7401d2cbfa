package com.dalvalio.widget.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One list row built from a layout. The row's view carries the cell as its tag, so an adapter can
 * get the cell back from a recycled view.
 */
public class ViewCell {

    protected View mView;

    public ViewCell(Context context, int layoutId) {
        mView = LayoutInflater.from(context).inflate(layoutId, null);
        mView.setTag(this);
    }

    public View getView() {
        return mView;
    }
}
