/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: builds an
 * OptionsPickerView with a title, colours and text size.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    String title = "";
    int dividerColor;
    int textColorCenter = 0xFF000000;
    int textSize = 18;
    String cancelText = "取消";
    String submitText = "确定";
    int cancelColor = 0xFF000000;
    int submitColor = 0xFF000000;
    int titleBgColor = 0xFFFFFFFF;
    boolean cyclic;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        this.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        this.textSize = size;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        this.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        this.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    /** Whether each wheel goes round from its last choice to its first (one value is used). */
    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic = cyclic1;
        return this;
    }

    /** This picker always shows as a dialog. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        // In the library, false shows the picker inside the activity's window rather than as a
        // dialog; this stub ignores the argument.
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> view = new OptionsPickerView<>(context, listener, title, dividerColor, textColorCenter, textSize);
        view.setBar(cancelText, cancelColor, submitText, submitColor, titleBgColor, cyclic);
        return view;
    }
}
