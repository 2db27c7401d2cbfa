/*
 * Binds DbFragment's five annotated view fields from an inflated layout and clears them again on
 * unbind.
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

public class DbFragment_ViewBinding implements Unbinder {
  private DbFragment target;

  @UiThread
  public DbFragment_ViewBinding(DbFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.tabbarview = Utils.findRequiredViewAsType(source, R.id.tabbarview, "field 'tabbarview'", TabBarView.class);
    target.emContent = Utils.findRequiredViewAsType(source, R.id.em_content, "field 'emContent'", EmptyView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DbFragment target = this.target;
    // Unbinding twice throws. target is cleared first, so this binding keeps no reference to the
    // fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabbarview = null;
    target.emContent = null;
    target.lvContent = null;
    target.pullRefreshLayout = null;
    target.mian = null;
  }
}
