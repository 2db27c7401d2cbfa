/*
 * Binds the fragment's list and refresh views. The constructor finds rv_data and refreshLayout
 * under the given root view and sets the fragment's fields. A missing or wrongly typed view makes
 * the lookup fail.
 */
package com.dalvalio.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CInternalDocumentfragment_ViewBinding implements Unbinder {
  private CInternalDocumentfragment target;

  @UiThread
  public CInternalDocumentfragment_ViewBinding(CInternalDocumentfragment target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CInternalDocumentfragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so calling unbind twice throws. After unbind, the fragment's
    // two fields are null and must not be used.
    this.target = null;

    target.rvData = null;
    target.refreshLayout = null;
  }
}
