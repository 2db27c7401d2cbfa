/*
 * Binds AnswerActivity's nine view fields to views found by id in the activity window or a given
 * root view, and clears them again. The constructors fill all the fields, and unbind() nulls them
 * and detaches the target, so a second unbind() throws.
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

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind() sets it to null, and that is how a repeated
   * unbind() is detected.
   */
  private AnswerActivity target;

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerActivity_ViewBinding(AnswerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the given class.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.btPrevious = Utils.findRequiredViewAsType(source, R.id.bt_previous, "field 'btPrevious'", Button.class);
    target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTime = null;
    target.tvRight = null;
    target.rlTop = null;
    target.rvData = null;
    target.btPrevious = null;
    target.btSubmit = null;
    target.btNext = null;
    target.clBottom = null;
  }
}
