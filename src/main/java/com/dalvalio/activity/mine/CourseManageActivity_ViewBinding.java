/*
 * Fills twelve view fields of a `CourseManageActivity` by looking each id up under a root view,
 * and `unbind` sets the same twelve fields back to null. The one-argument constructor searches the
 * whole window, so it must run after the activity's content view is set. Binding and unbinding
 * must list the same fields, or a view reference outlives `unbind`.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

public class CourseManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; null marks the bindings as already cleared.
   */
  private CourseManageActivity target;

  @UiThread
  public CourseManageActivity_ViewBinding(CourseManageActivity target) {
    // The decor view is the window's root, so ids are found anywhere in the activity's layout,
    // including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseManageActivity_ViewBinding(CourseManageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an IllegalStateException that names the quoted field when the id is
    // missing or the view is not of the given class, so a layout change breaks construction
    // immediately.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.emMyorder = Utils.findRequiredViewAsType(source, R.id.em_myorder, "field 'emMyorder'", EmptyView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.tabbarview = Utils.findRequiredViewAsType(source, R.id.tabbarview, "field 'tabbarview'", TabBarView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", RelativeLayout.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseManageActivity target = this.target;
    // A second `unbind` throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binder drops its activity reference even
    // though the loop-free nulling follows.
    this.target = null;

    target.ivBack = null;
    target.ivSearch = null;
    target.emMyorder = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.tvOther = null;
    target.llTime = null;
    target.tvTime = null;
    target.flMain = null;
    target.tabbarview = null;
    target.mian = null;
    target.ivTitlebar = null;
  }
}
