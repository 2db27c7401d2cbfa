/*
 * Binds the views of CourseSelectActivity's layout into its package-private fields, and later
 * clears them. The constructor looks up each id under the given root view and casts it to the
 * field's type. unbind drops every reference and can run only once.
 */
package com.dalvalio.activity.exam.arrange;

import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseSelectActivity_ViewBinding implements Unbinder {
  private CourseSelectActivity target;

  @UiThread
  public CourseSelectActivity_ViewBinding(CourseSelectActivity target) {
    // Without an explicit root, the views are looked up in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseSelectActivity_ViewBinding(CourseSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type. A layout that loses
    // one of these ids therefore fails at bind time rather than on first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectActivity target = this.target;
    // Clearing target makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any of its bound views.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.mian = null;
  }
}
