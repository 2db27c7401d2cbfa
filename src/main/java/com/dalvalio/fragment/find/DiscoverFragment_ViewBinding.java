/*
 * Connects DiscoverFragment's bound fields to views found by id in an inflated layout, and nulls
 * them all again on unbind. The constructor must run on the view before the fragment touches any
 * of these fields.
 */
package com.dalvalio.fragment.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    @UiThread
    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view is not of the given class.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.llZaixiankaoshi = Utils.findRequiredViewAsType(source, R.id.ll_zaixiankaoshi, "field 'llZaixiankaoshi'", LinearLayout.class);
        target.llJianshi = Utils.findRequiredViewAsType(source, R.id.ll_jianshi, "field 'llJianshi'", LinearLayout.class);
        target.llJigou = Utils.findRequiredViewAsType(source, R.id.ll_jigou, "field 'llJigou'", LinearLayout.class);
        target.llLuntan = Utils.findRequiredViewAsType(source, R.id.ll_luntan, "field 'llLuntan'", LinearLayout.class);
        // viewTop is declared as a plain View, so it is looked up without a class check.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverFragment target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree. A field touched
        // after this will throw NullPointerException until binding runs again.
        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.ivOther = null;
        target.ivSearch = null;
        target.tvOther = null;
        target.tvTime = null;
        target.llTime = null;
        target.llZaixiankaoshi = null;
        target.llJianshi = null;
        target.llJigou = null;
        target.llLuntan = null;
        target.viewTop = null;
    }
}
