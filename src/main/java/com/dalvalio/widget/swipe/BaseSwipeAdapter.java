package com.dalvalio.widget.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter whose rows hold a {@link ZSwipeItem}; only one row is open at a time. Subclasses
 * build a row in generateView and fill it in fillValues; a row is shown closed each time it is
 * filled.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    private ZSwipeItem mOpenItem;

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    /** The id of the row's {@link ZSwipeItem}. */
    public abstract int getSwipeLayoutResourceId(int position);

    /** How many kinds of row there are. */
    public abstract int getCellCount();

    /** The kind of the row at position, from 0 to getCellCount() - 1. */
    public abstract int getCellType(int position);

    @Override
    public int getViewTypeCount() {
        return getCellCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getCellType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        ZSwipeItem item = view.findViewById(getSwipeLayoutResourceId(position));
        if (item != null) {
            item.close();
            item.setSwipeListener(opened -> {
                if (mOpenItem != null && mOpenItem != opened) {
                    mOpenItem.close();
                }
                mOpenItem = opened;
            });
        }
        fillValues(position, view);
        return view;
    }
}
