/*
 * Binds the views of SJAddRandomActivity's layout to its fields and clears them again. A
 * constructor looks up each required view by id in the given root and assigns it. Unbind nulls the
 * same six fields and may run only once per binding.
 */
package com.dalvalio.activity.exam.testpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class SJAddRandomActivity_ViewBinding implements Unbinder {
    private SJAddRandomActivity target;

    @UiThread
    public SJAddRandomActivity_ViewBinding(SJAddRandomActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJAddRandomActivity_ViewBinding(SJAddRandomActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is absent or the view
        // has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJAddRandomActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is unbound once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvData = null;
        target.mian = null;
    }
}
