/*
 * Ties ZbFragment's view fields to views found by id in an inflated layout, and clears them again.
 * The constructor looks up each id in source and stores the view on the target. unbind nulls the
 * same fields and may run only once.
 */
package com.dalvalio.fragment.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

public class ZbFragment_ViewBinding implements Unbinder {
  private ZbFragment target;

  @UiThread
  public ZbFragment_ViewBinding(ZbFragment target, View source) {
    // The target is kept only so that unbind can clear its fields.
    this.target = target;

    // Each lookup throws an exception naming the field when source lacks the id; the AsType form
    // also throws when the view is not of the given class.
    target.emContent = Utils.findRequiredViewAsType(source, R.id.em_content, "field 'emContent'", EmptyView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rvContentTop = Utils.findRequiredViewAsType(source, R.id.rv_content_top, "field 'rvContentTop'", RecyclerView.class);
    target.groupTop = Utils.findRequiredViewAsType(source, R.id.group_top, "field 'groupTop'", Group.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.rvContentBottom = Utils.findRequiredViewAsType(source, R.id.rv_content_bottom, "field 'rvContentBottom'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZbFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the fragment is null.
    target.emContent = null;
    target.tvText1 = null;
    target.view1 = null;
    target.view2 = null;
    target.rvContentTop = null;
    target.groupTop = null;
    target.tvText = null;
    target.rvContentBottom = null;
    target.pullRefreshLayout = null;
  }
}
