/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a dialog
 * with a title, up to three linked wheels (the second lists the choices under the first, the third
 * those under the second) and cancel/confirm; confirm reports the chosen indexes.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Dialog dialog;
    private final LinearLayout root;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title,
                             int dividerColor, int textColor, int textSize) {
        dialog = new Dialog(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setOnClickListener(v -> {
            listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            dialog.dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberPicker(context);
            // Below Android 10 the wheels keep their default text size, because
            // NumberPicker.setTextSize exists only from API 29; the library's own wheels take
            // textSize on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheels[i].setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((p, oldVal, newVal) -> fill(1));
        wheels[1].setOnValueChangedListener((p, oldVal, newVal) -> fill(2));
        root.addView(row);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        options1 = options1Items;
        options2 = options2Items;
        options3 = options3Items;
        fill(0);
    }

    public void show() {
        dialog.show();
    }

    /** Refills the wheel at index and those after it from the choices above them. */
    private void fill(int index) {
        for (int i = index; i < 3; i++) {
            List<T> items = itemsOf(i);
            String[] texts = new String[Math.max(1, items.size())];
            texts[0] = "";
            for (int k = 0; k < items.size(); k++) {
                T item = items.get(k);
                texts[k] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(texts.length - 1);
            wheels[i].setDisplayedValues(texts);
            wheels[i].setValue(0);
            wheels[i].setVisibility(i == 0 || (i == 1 ? options2 : options3) != null ? View.VISIBLE : View.GONE);
        }
    }

    private List<T> itemsOf(int wheel) {
        int first = wheels[0].getValue();
        if (wheel == 0) {
            return options1;
        }
        if (wheel == 1) {
            return options2 == null || first >= options2.size() ? Collections.emptyList() : options2.get(first);
        }
        if (options3 == null || first >= options3.size() || wheels[1].getValue() >= options3.get(first).size()) {
            return Collections.emptyList();
        }
        return options3.get(first).get(wheels[1].getValue());
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    /**
     * This stub always builds a Dialog, so callers never get null here; the library builds one
     * only in its dialog mode and otherwise returns null.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's own view inside the dialog. */
    public ViewGroup getDialogContainerLayout() {
        return root;
    }

    /** The builder's button texts and colours, title bar background and wrapping of the wheels. */
    public void setBar(String cancelText, int cancelColor, String submitText, int submitColor, int titleBgColor, boolean cyclic) {
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        bar.setBackgroundColor(titleBgColor);
        Button cancel = (Button) bar.getChildAt(0);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelColor);
        Button submit = (Button) bar.getChildAt(2);
        submit.setText(submitText);
        submit.setTextColor(submitColor);
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(cyclic);
        }
    }
}
