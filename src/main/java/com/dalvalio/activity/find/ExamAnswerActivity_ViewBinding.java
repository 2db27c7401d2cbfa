/*
 * Looks up the views of ExamAnswerActivity's layout under a root view and stores them in the
 * activity's fields. It also routes clicks on btn_post to the activity's onClick. unbind later
 * drops those references and the listener. Binding must happen before any use of the fields, and
 * unbind may run only once per binding.
 */
package com.dalvalio.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class ExamAnswerActivity_ViewBinding implements Unbinder {
  private ExamAnswerActivity target;

  private View btnPostView;

  @UiThread
  public ExamAnswerActivity_ViewBinding(ExamAnswerActivity target) {
    // Using the window's decor view as the root lets the lookups search the whole activity layout,
    // so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamAnswerActivity_ViewBinding(final ExamAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under the root or the view is not of the
    // given type; the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tiankong = Utils.findRequiredViewAsType(source, R.id.tiankong, "field 'tiankong'", RelativeLayout.class);
    target.xuanze = Utils.findRequiredViewAsType(source, R.id.xuanze, "field 'xuanze'", RelativeLayout.class);
    target.panduan = Utils.findRequiredViewAsType(source, R.id.panduan, "field 'panduan'", RelativeLayout.class);
    target.wenda = Utils.findRequiredViewAsType(source, R.id.wenda, "field 'wenda'", RelativeLayout.class);
    target.tv_tiankong = Utils.findRequiredViewAsType(source, R.id.tv_tiankong, "field 'tv_tiankong'", TextView.class);
    target.tv_xuanze = Utils.findRequiredViewAsType(source, R.id.tv_xuanze, "field 'tv_xuanze'", TextView.class);
    target.tv_panduan = Utils.findRequiredViewAsType(source, R.id.tv_panduan, "field 'tv_panduan'", TextView.class);
    target.tv_wenda = Utils.findRequiredViewAsType(source, R.id.tv_wenda, "field 'tv_wenda'", TextView.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The field view_titlebar is filled from the view whose id is view_title.
    target.view_titlebar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_titlebar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onClick'");
    // Kept so unbind can remove the click listener; the button itself gets no field on the
    // activity.
    btnPostView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so taps landing in the same pass reach onClick once.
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
    ExamAnswerActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tiankong = null;
    target.xuanze = null;
    target.panduan = null;
    target.wenda = null;
    target.tv_tiankong = null;
    target.tv_xuanze = null;
    target.tv_panduan = null;
    target.tv_wenda = null;
    target.ll_time = null;
    target.tv_time = null;
    target.view_titlebar = null;

    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
