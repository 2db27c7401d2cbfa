/*
 * Binds AnswerCompleteActivity's six view fields to views found by id in the activity window or a
 * given root view. unbind() nulls them and detaches the target, so a second call throws.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class AnswerCompleteActivity_ViewBinding implements Unbinder {
  private AnswerCompleteActivity target;

  @UiThread
  public AnswerCompleteActivity_ViewBinding(AnswerCompleteActivity target) {
    // The decor view can only be searched once setContentView has run, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerCompleteActivity_ViewBinding(AnswerCompleteActivity target, View source) {
    this.target = target;

    // Throws if a required id is absent or the found view is not the expected class, and the
    // message names the field.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.btPrevious = Utils.findRequiredViewAsType(source, R.id.bt_previous, "field 'btPrevious'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerCompleteActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.rlTop = null;
    target.rvData = null;
    target.btPrevious = null;
    target.btNext = null;
    target.clBottom = null;
  }
}
