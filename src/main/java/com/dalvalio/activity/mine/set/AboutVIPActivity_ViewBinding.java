/*
 * Binds AboutVIPActivity's annotated view fields to views in its window, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, while the two-argument
 * one accepts any root view. Each lookup requires the view to exist with the declared type. No
 * click listeners are attached here.
 */
package com.dalvalio.activity.mine.set;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class AboutVIPActivity_ViewBinding implements Unbinder {
    private AboutVIPActivity target;

    @UiThread
    public AboutVIPActivity_ViewBinding(AboutVIPActivity target) {
        // Uses the whole window's decor view as the search root, so every bound id must be
        // somewhere in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutVIPActivity_ViewBinding(AboutVIPActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not the stated type; the quoted
        // field name is used to describe that failure.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRmk = Utils.findRequiredViewAsType(source, R.id.tv_rmk, "field 'tvRmk'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutVIPActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvRmk = null;
        target.tvTime = null;
        target.btConfirm = null;
    }
}
