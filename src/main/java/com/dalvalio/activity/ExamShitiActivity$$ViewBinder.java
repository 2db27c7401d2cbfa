/*
 * Connects the exam activity to its layout. bind looks up each view by ID, casts it to the field's
 * type and stores it on the activity. It also wires the back, previous and next views to the
 * activity's single onClick handler, and unbind later clears the stored view fields. bind must run
 * after the layout has been set, because every lookup is required.
 */
package com.dalvalio.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvalio.R;

public class ExamShitiActivity$$ViewBinder<T extends com.dalvalio.activity.ExamShitiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with an error naming the quoted field when the layout lacks the
    // ID, so a renamed layout ID breaks bind instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
    target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
    view = finder.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'onClick'");
    target.tv_up = finder.castView(view, R.id.tv_up, "field 'tv_up'");
    // The debouncing listener collapses rapid repeated taps into one onClick call, so a quick
    // double tap on next advances only one question.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_down, "field 'tv_down' and method 'onClick'");
    target.tv_down = finder.castView(view, R.id.tv_down, "field 'tv_down'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.ll_time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    // The back view is only wired to onClick and is never stored in a field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tv_page = null;
    target.tv_up = null;
    target.tv_down = null;
    target.tv_title = null;
    target.ll_time = null;
    target.tv_time = null;
  }
}
