/*
 * Assigns the twenty-two views that StatisticsActivity declares to its fields, looked up by id in
 * a view tree. These cover the title bar, the all-exams panel, the single-exam panel, three
 * progress rings and the topic list. The constructor stores the activity and fills each field in
 * turn. unbind first checks that the binding is still live, then drops the activity reference and
 * nulls the same twenty-two fields.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.view.CircularProgressView;

public class StatisticsActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null between construction and unbind; null marks a cleared binding.
   */
  private StatisticsActivity target;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // Uses the decor view as the search root, so setContentView must come first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Views for both the all-exams and the single-exam panels are bound at once, so
    // activity_statistics must hold both, even though onEvent hides one of them.
    target.tvExamName = Utils.findRequiredViewAsType(source, R.id.tv_exam_name, "field 'tvExamName'", TextView.class);
    target.llExam = Utils.findRequiredViewAsType(source, R.id.ll_exam, "field 'llExam'", LinearLayout.class);
    target.tvAllKsPerson = Utils.findRequiredViewAsType(source, R.id.tv_all_ks_person, "field 'tvAllKsPerson'", TextView.class);
    target.tvAllPassPerson = Utils.findRequiredViewAsType(source, R.id.tv_all_pass_person, "field 'tvAllPassPerson'", TextView.class);
    target.tvAllNumberQuestions = Utils.findRequiredViewAsType(source, R.id.tv_all_number_questions, "field 'tvAllNumberQuestions'", TextView.class);
    target.tvAllNumberRight = Utils.findRequiredViewAsType(source, R.id.tv_all_number_right, "field 'tvAllNumberRight'", TextView.class);
    // Each ring must really be a CircularProgressView in the layout, or the type check here fails.
    target.cpLeft = Utils.findRequiredViewAsType(source, R.id.cp_left, "field 'cpLeft'", CircularProgressView.class);
    target.cpRight = Utils.findRequiredViewAsType(source, R.id.cp_right, "field 'cpRight'", CircularProgressView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tvPass'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.tvOnlyKsPerson = Utils.findRequiredViewAsType(source, R.id.tv_only_ks_person, "field 'tvOnlyKsPerson'", TextView.class);
    target.tvOnlyPassPerson = Utils.findRequiredViewAsType(source, R.id.tv_only_pass_person, "field 'tvOnlyPassPerson'", TextView.class);
    target.cpCenter = Utils.findRequiredViewAsType(source, R.id.cp_center, "field 'cpCenter'", CircularProgressView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.llOnly = Utils.findRequiredViewAsType(source, R.id.ll_only, "field 'llOnly'", LinearLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    target.tvCenterPass = Utils.findRequiredViewAsType(source, R.id.tv_center_pass, "field 'tvCenterPass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // unbind works once; a repeat call throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so activity code must not touch them after
    // unbind.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvExamName = null;
    target.llExam = null;
    target.tvAllKsPerson = null;
    target.tvAllPassPerson = null;
    target.tvAllNumberQuestions = null;
    target.tvAllNumberRight = null;
    target.cpLeft = null;
    target.cpRight = null;
    target.tvPass = null;
    target.tvRight = null;
    target.llAll = null;
    target.tvOnlyKsPerson = null;
    target.tvOnlyPassPerson = null;
    target.cpCenter = null;
    target.rvData = null;
    target.llOnly = null;
    target.mian = null;
    target.tvCenterPass = null;
  }
}
