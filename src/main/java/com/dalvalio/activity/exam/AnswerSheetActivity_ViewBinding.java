/*
 * Binds AnswerSheetActivity's fourteen view fields, including five LabelsView lists and their
 * containers, to views found by id in the window or a given root view. unbind() clears them all
 * and detaches the target.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.LabelsView;

public class AnswerSheetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() checks it to reject a second call.
   */
  private AnswerSheetActivity target;

  @UiThread
  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target) {
    // Searches the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerSheetActivity_ViewBinding(AnswerSheetActivity target, View source) {
    this.target = target;

    // tv_left is typed as ImageView here, so the layout must use an ImageView for that id or the
    // lookup throws.
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.lbOnly = Utils.findRequiredViewAsType(source, R.id.lb_only, "field 'lbOnly'", LabelsView.class);
    target.llOnly = Utils.findRequiredViewAsType(source, R.id.ll_only, "field 'llOnly'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lbMultiple = Utils.findRequiredViewAsType(source, R.id.lb_multiple, "field 'lbMultiple'", LabelsView.class);
    target.llMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'llMultiple'", LinearLayout.class);
    target.lbFill = Utils.findRequiredViewAsType(source, R.id.lb_fill, "field 'lbFill'", LabelsView.class);
    target.llFill = Utils.findRequiredViewAsType(source, R.id.ll_fill, "field 'llFill'", LinearLayout.class);
    target.lbJudgment = Utils.findRequiredViewAsType(source, R.id.lb_judgment, "field 'lbJudgment'", LabelsView.class);
    target.llJudgment = Utils.findRequiredViewAsType(source, R.id.ll_judgment, "field 'llJudgment'", LinearLayout.class);
    target.lbQa = Utils.findRequiredViewAsType(source, R.id.lb_qa, "field 'lbQa'", LabelsView.class);
    // The id ll_qA has a capital A and must match the layout resource exactly.
    target.llQA = Utils.findRequiredViewAsType(source, R.id.ll_qA, "field 'llQA'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerSheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind() fail at once.
    this.target = null;

    // After this, the activity's view fields are null, so any code touching them must run before
    // unbind().
    target.tvLeft = null;
    target.tvRight = null;
    target.rlTop = null;
    target.lbOnly = null;
    target.llOnly = null;
    target.tvName = null;
    target.lbMultiple = null;
    target.llMultiple = null;
    target.lbFill = null;
    target.llFill = null;
    target.lbJudgment = null;
    target.llJudgment = null;
    target.lbQa = null;
    target.llQA = null;
  }
}
