/*
 * Looks up five views in an inflated HistoryFragment layout by resource id and stores each in the
 * fragment's matching field, then sets them back to null on unbind. Every lookup is required, so
 * the constructor fails when a view is absent or has another class.
 */
package com.dalvalio.fragment.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.TabBarView;

public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. That null is how a second unbind is detected.
   */
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.tabbarview = Utils.findRequiredViewAsType(source, R.id.tabbarview, "field 'tabbarview'", TabBarView.class);
    target.emZaixian = Utils.findRequiredViewAsType(source, R.id.em_zaixian, "field 'emZaixian'", EmptyView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the null check above rather than
    // clearing the fields again.
    this.target = null;

    target.tabbarview = null;
    target.emZaixian = null;
    target.lvContent = null;
    target.pullRefreshLayout = null;
    target.mian = null;
  }
}
