/*
 * Looks up six views in an inflated DianboFragment layout by resource id and stores each in the
 * fragment's matching field, then sets those fields back to null on unbind. Every lookup is
 * required, so the constructor fails when a view is absent or has another class.
 */
package com.dalvalio.fragment.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;

public class DianboFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. That null is how a second unbind is detected.
   */
  private DianboFragment target;

  @UiThread
  public DianboFragment_ViewBinding(DianboFragment target, View source) {
    this.target = target;

    target.llRemen = Utils.findRequiredViewAsType(source, R.id.ll_remen, "field 'llRemen'", LinearLayout.class);
    target.gvRemen = Utils.findRequiredViewAsType(source, R.id.gv_remen, "field 'gvRemen'", StaticGridView.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.gvTuijian = Utils.findRequiredViewAsType(source, R.id.gv_tuijian, "field 'gvTuijian'", StaticGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the null check above rather than
    // clearing the fields again.
    this.target = null;

    target.llRemen = null;
    target.gvRemen = null;
    target.llTuijian = null;
    target.gvTuijian = null;
    target.scrollView = null;
    target.pullRefreshLayout = null;
  }
}
