/*
 * Binds the views of ExamShitiActivity's layout into its fields. Clicks on tv_up, tv_down and
 * iv_back all go to the activity's single onClick, which tells them apart by view id. tv_up and
 * tv_down are stored both as fields and as listener views, while iv_back only gets a listener.
 * unbind releases the fields, removes the three listeners and may be called once.
 */
package com.dalvalio.activity.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class ExamShitiActivity_ViewBinding implements Unbinder {
  private ExamShitiActivity target;

  private View tvUpView;

  private View tvDownView;

  private View ivBackView;

  @UiThread
  public ExamShitiActivity_ViewBinding(ExamShitiActivity target) {
    // Roots the lookups at the decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamShitiActivity_ViewBinding(final ExamShitiActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_page = Utils.findRequiredViewAsType(source, R.id.tv_page, "field 'tv_page'", TextView.class);
    // The view is found once as a plain view and then cast to TextView for the field, so the same
    // instance carries both the listener and the field; a wrong type throws from castView.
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
    // The debouncing listener ignores clicks until its posted re-enable runs on the main thread,
    // so taps landing in the same pass move the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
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
    ExamShitiActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_page = null;
    target.tv_up = null;
    target.tv_down = null;
    target.tv_title = null;
    target.ll_time = null;
    target.tv_time = null;

    tvUpView.setOnClickListener(null);
    tvUpView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
