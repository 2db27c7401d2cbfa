package com.dalvalio.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
}
