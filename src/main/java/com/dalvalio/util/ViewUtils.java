package com.dalvalio.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Helpers for views.
 */
public class ViewUtils {

    /**
     * Gives a NumberPicker's selection divider the colour and height (in dp) asked for; the
     * picker keeps them in private fields, so they are set by reflection.
     */
    public static void setNumberPickerDivider(Context context, NumberPicker picker, int color, int heightDp) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(color));
            Field height = NumberPicker.class.getDeclaredField("mSelectionDividerHeight");
            height.setAccessible(true);
            height.set(picker, (int) (heightDp * context.getResources().getDisplayMetrics().density));
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a list inside a scroll view as tall as all its rows (and dividers), so it shows them
     * all instead of scrolling by itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
