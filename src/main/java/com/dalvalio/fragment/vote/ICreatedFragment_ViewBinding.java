/*
 * Sets the fragment's refreshLayout and rvData from views under source, and unbind sets them back
 * to null. Binding fails on a missing or mistyped view, with the field named in the message. Only
 * one unbind is allowed.
 */
package com.dalvalio.fragment.vote;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ICreatedFragment_ViewBinding implements Unbinder {
  private ICreatedFragment target;

  @UiThread
  public ICreatedFragment_ViewBinding(ICreatedFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ICreatedFragment target = this.target;
    // The first unbind nulled target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvData = null;
  }
}
