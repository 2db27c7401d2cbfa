/*
 * Fills each view field of KSArrangeDetailActivity from a view tree and clears them again later.
 * The one-argument constructor takes the activity's decor view as the root and hands it to the
 * two-argument constructor. That constructor resolves every id to a view of the declared type.
 * unbind nulls the stored activity and then every field it filled, and it must not be called
 * twice.
 */
package com.dalvalio.activity.exam.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class KSArrangeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which marks the bindings as already cleared.
   */
  private KSArrangeDetailActivity target;

  @UiThread
  public KSArrangeDetailActivity_ViewBinding(KSArrangeDetailActivity target) {
    // The decor view holds the layout only after setContentView. ButterKnife.bind is called right
    // after it in onCreate for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSArrangeDetailActivity_ViewBinding(KSArrangeDetailActivity target, View source) {
    // The activity is kept before any lookup, so unbind can later clear the same object.
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has another
    // class. The quoted field name appears in that error, and the lookups after a failure do not
    // run.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.tvPassScore = Utils.findRequiredViewAsType(source, R.id.tv_pass_score, "field 'tvPassScore'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    // The participants row is bound like the others. The activity attaches its click listener
    // after binding, so this field must already be set by then.
    target.llParticipants = Utils.findRequiredViewAsType(source, R.id.ll_participants, "field 'llParticipants'", LinearLayout.class);
    target.tvPaper = Utils.findRequiredViewAsType(source, R.id.tv_paper, "field 'tvPaper'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    // This last required lookup must also succeed before the activity can use any field.
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local, so the field can be cleared before the views. A second
    // call then finds null and throws.
    KSArrangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the activity from holding its views after unbinding.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvType = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvPwd = null;
    target.llPwd = null;
    target.tvPassScore = null;
    target.tvTimeLong = null;
    target.tvScore = null;
    target.tvPerson = null;
    target.llParticipants = null;
    target.tvPaper = null;
    target.tvCourse = null;
    target.llCourse = null;
    target.mian = null;
  }
}
