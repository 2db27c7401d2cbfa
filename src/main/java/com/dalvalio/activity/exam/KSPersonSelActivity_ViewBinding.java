/*
 * Binds KSPersonSelActivity's view fields to the views under a root and clears them again in
 * unbind, as a ButterKnife Unbinder. The one-argument constructor uses the activity's window decor
 * view as the root, so it must run after setContentView. The two-argument constructor looks up
 * every id beneath the given source. unbind may be called only once.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.FilterPopView;
import com.dalvalio.widget.RefreshLayout;

public class KSPersonSelActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which marks the binding as released.
   */
  private KSPersonSelActivity target;

  @UiThread
  public KSPersonSelActivity_ViewBinding(KSPersonSelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All twelve lookups are required and typed. A missing id, or a view of another class (for
   * example, a pull_refreshLayout that is not a RefreshLayout), makes ButterKnife throw with the
   * field text shown.
   */
  @UiThread
  public KSPersonSelActivity_ViewBinding(KSPersonSelActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.fpDepartment = Utils.findRequiredViewAsType(source, R.id.fp_department, "field 'fpDepartment'", FilterPopView.class);
    target.fpCourse = Utils.findRequiredViewAsType(source, R.id.fp_course, "field 'fpCourse'", FilterPopView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  /**
   * Clears the target first so that a second call throws IllegalStateException, then nulls the
   * same twelve fields the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    KSPersonSelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editSearch = null;
    target.fpDepartment = null;
    target.fpCourse = null;
    target.llFilter = null;
    target.rvData = null;
    target.pullRefreshLayout = null;
    target.btConfirm = null;
    target.mian = null;
  }
}
