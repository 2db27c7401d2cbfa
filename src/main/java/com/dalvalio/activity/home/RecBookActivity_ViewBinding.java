/*
 * Assigns RecBookActivity's view fields by looking each id up in a root view, and sets them back
 * to null on unbind. The one-argument constructor takes the activity window's decor view as that
 * root, so it can only find views after the layout is set. Each findRequiredViewAsType call fails
 * if the id is absent or the view has another type, and the field name is passed for its message.
 * unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.dalvalio.activity.home;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecBookActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this is how a repeated unbind is detected.
     */
    private RecBookActivity target;

    @UiThread
    public RecBookActivity_ViewBinding(RecBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecBookActivity_ViewBinding(RecBookActivity target, View source) {
        this.target = target;

        // Fields are written directly, which requires them to be non-private in the same package.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvData = null;
        target.refreshLayout = null;
        target.mian = null;
    }
}
