/*
 * Wires CheckExamShitiActivity's views for ButterKnife. It looks up each view by id in the source
 * view, stores the TextViews and ViewPager in the activity's fields, and gives the up, down and
 * back views debouncing click listeners that forward to the activity's onClick. References to the
 * three clickable views are kept so that unbind can detach their listeners and null every field.
 */
package com.dalvalio.activity.mykaoshi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class CheckExamShitiActivity_ViewBinding implements Unbinder {
  private CheckExamShitiActivity target;

  private View tvUpView;

  private View tvDownView;

  private View ivBackView;

  @UiThread
  public CheckExamShitiActivity_ViewBinding(CheckExamShitiActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckExamShitiActivity_ViewBinding(final CheckExamShitiActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'onClick'");
    target.tv_up = Utils.castView(view, R.id.tv_up, "field 'tv_up'", TextView.class);
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tv_down' and method 'onClick'");
    target.tv_down = Utils.castView(view, R.id.tv_down, "field 'tv_down'", TextView.class);
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The back view gets only a click listener and no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckExamShitiActivity target = this.target;
    // A second unbind throws because target was already cleared; nulling it first marks this
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_page = null;
    target.tv_up = null;
    target.tv_down = null;
    target.tv_title = null;
    target.tv_time = null;

    tvUpView.setOnClickListener(null);
    tvUpView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
