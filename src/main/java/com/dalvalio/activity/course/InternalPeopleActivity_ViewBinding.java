/*
 * Sets the activity's seven view fields by looking each id up in a view tree, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that tree. Each
 * lookup uses findRequiredViewAsType, which throws if the id is missing or the view has the wrong
 * type.
 */
package com.dalvalio.activity.course;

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

public class InternalPeopleActivity_ViewBinding implements Unbinder {
  private InternalPeopleActivity target;

  @UiThread
  public InternalPeopleActivity_ViewBinding(InternalPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternalPeopleActivity_ViewBinding(InternalPeopleActivity target, View source) {
    this.target = target;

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
    InternalPeopleActivity target = this.target;
    // The target reference is nulled before the fields, so unbind works once and a second call
    // throws IllegalStateException.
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
