/*
 * Connects KSCompleteDetailActivity's view fields to the views in its layout and later clears them
 * again, as a ButterKnife Unbinder. The one-argument constructor looks the views up under the
 * activity's window decor view. The two-argument constructor does each lookup under the root it is
 * given and keeps the activity so unbind can reach it. Build the binding only after the layout is
 * set, because every lookup is required. unbind may run once per binding.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.LabelsView;

public class KSCompleteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, which is how a second unbind call
   * is caught.
   */
  private KSCompleteDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups fail.
   */
  @UiThread
  public KSCompleteDetailActivity_ViewBinding(KSCompleteDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If an id is missing under source, or a view is not of the requested
   * class, ButterKnife throws with the quoted field description. A layout change that drops or
   * retypes one of these ids therefore fails here at bind time, not later when the field is used.
   */
  @UiThread
  public KSCompleteDetailActivity_ViewBinding(KSCompleteDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // vBg, vBottom and the two vertical lines are bound as plain View, so only their presence is
    // checked and no cast is checked.
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.llTopicNum = Utils.findRequiredViewAsType(source, R.id.ll_topic_num, "field 'llTopicNum'", LinearLayout.class);
    target.llAnswerNum = Utils.findRequiredViewAsType(source, R.id.ll_answer_num, "field 'llAnswerNum'", LinearLayout.class);
    target.vVerticalLine1 = Utils.findRequiredView(source, R.id.v_vertical_line_1, "field 'vVerticalLine1'");
    target.vVerticalLine2 = Utils.findRequiredView(source, R.id.v_vertical_line_2, "field 'vVerticalLine2'");
    target.llScoreNum = Utils.findRequiredViewAsType(source, R.id.ll_score_num, "field 'llScoreNum'", LinearLayout.class);
    // Each question type is bound as a pair: a LabelsView and a LinearLayout with the matching
    // name. The pairs are only, multiple, fill, judgment and qa.
    target.lbOnly = Utils.findRequiredViewAsType(source, R.id.lb_only, "field 'lbOnly'", LabelsView.class);
    target.llOnly = Utils.findRequiredViewAsType(source, R.id.ll_only, "field 'llOnly'", LinearLayout.class);
    target.lbMultiple = Utils.findRequiredViewAsType(source, R.id.lb_multiple, "field 'lbMultiple'", LabelsView.class);
    target.llMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'llMultiple'", LinearLayout.class);
    target.lbFill = Utils.findRequiredViewAsType(source, R.id.lb_fill, "field 'lbFill'", LabelsView.class);
    target.llFill = Utils.findRequiredViewAsType(source, R.id.ll_fill, "field 'llFill'", LinearLayout.class);
    target.lbJudgment = Utils.findRequiredViewAsType(source, R.id.lb_judgment, "field 'lbJudgment'", LabelsView.class);
    target.llJudgment = Utils.findRequiredViewAsType(source, R.id.ll_judgment, "field 'llJudgment'", LinearLayout.class);
    target.lbQa = Utils.findRequiredViewAsType(source, R.id.lb_qa, "field 'lbQa'", LabelsView.class);
    // The layout id is ll_qA with mixed case, unlike lb_qa and tv_qa, so renaming it in the layout
    // means changing this reference as well.
    target.llQA = Utils.findRequiredViewAsType(source, R.id.ll_qA, "field 'llQA'", LinearLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvSumScore = Utils.findRequiredViewAsType(source, R.id.tv_sum_score, "field 'tvSumScore'", TextView.class);
    target.tvQaNumber = Utils.findRequiredViewAsType(source, R.id.tv_qa_number, "field 'tvQaNumber'", TextView.class);
    target.tvAnswerNumber = Utils.findRequiredViewAsType(source, R.id.tv_answer_number, "field 'tvAnswerNumber'", TextView.class);
    target.tvScoreProbability = Utils.findRequiredViewAsType(source, R.id.tv_score_probability, "field 'tvScoreProbability'", TextView.class);
    target.tvOnly = Utils.findRequiredViewAsType(source, R.id.tv_only, "field 'tvOnly'", TextView.class);
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    target.tvFill = Utils.findRequiredViewAsType(source, R.id.tv_fill, "field 'tvFill'", TextView.class);
    target.tvJudgment = Utils.findRequiredViewAsType(source, R.id.tv_judgment, "field 'tvJudgment'", TextView.class);
    target.tvQa = Utils.findRequiredViewAsType(source, R.id.tv_qa, "field 'tvQa'", TextView.class);
  }

  /**
   * Copies the target into a local and nulls the field before clearing anything, so a repeated
   * call hits the IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    KSCompleteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the constructor's assignments one for one. A field set there but not
    // cleared here would keep its view after unbind.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.vBg = null;
    target.vBottom = null;
    target.tvRank = null;
    target.llTopicNum = null;
    target.llAnswerNum = null;
    target.vVerticalLine1 = null;
    target.vVerticalLine2 = null;
    target.llScoreNum = null;
    target.lbOnly = null;
    target.llOnly = null;
    target.lbMultiple = null;
    target.llMultiple = null;
    target.lbFill = null;
    target.llFill = null;
    target.lbJudgment = null;
    target.llJudgment = null;
    target.lbQa = null;
    target.llQA = null;
    target.mian = null;
    target.tvScore = null;
    target.tvSumScore = null;
    target.tvQaNumber = null;
    target.tvAnswerNumber = null;
    target.tvScoreProbability = null;
    target.tvOnly = null;
    target.tvMultiple = null;
    target.tvFill = null;
    target.tvJudgment = null;
    target.tvQa = null;
  }
}
