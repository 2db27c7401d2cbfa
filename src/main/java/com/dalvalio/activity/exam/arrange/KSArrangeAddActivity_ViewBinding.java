/*
 * Fills each view field of KSArrangeAddActivity from a view tree and later clears those fields
 * again. The one-argument constructor uses the activity's window decor view as the root and passes
 * it to the two-argument constructor. That constructor looks up every id and casts the view to the
 * field's declared type. unbind reverses this by nulling the stored activity and then every field
 * it filled. Construction must come first, and unbind may run only once per instance.
 */
package com.dalvalio.activity.exam.arrange;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class KSArrangeAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private KSArrangeAddActivity target;

  @UiThread
  public KSArrangeAddActivity_ViewBinding(KSArrangeAddActivity target) {
    // The decor view only holds the layout after the activity has called setContentView. Binding
    // before that makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSArrangeAddActivity_ViewBinding(KSArrangeAddActivity target, View source) {
    // The activity is stored before any lookup, so a later unbind clears this same instance.
    this.target = target;

    // Each lookup is required. ButterKnife's findRequiredViewAsType throws if the id is missing
    // from the tree or the view is not of the given class. The quoted text names the field in that
    // error, and the first failure stops the remaining lookups.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    // The two radio buttons and their RadioGroup are bound as separate fields, so the activity can
    // read either a button or the group. Their order here does not matter.
    target.rbCommon = Utils.findRequiredViewAsType(source, R.id.rb_common, "field 'rbCommon'", RadioButton.class);
    target.rbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'rbCourse'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Each text or edit view is followed by its ConstraintLayout row, so the row and its content
    // are bound separately.
    target.clStartTime = Utils.findRequiredViewAsType(source, R.id.cl_start_time, "field 'clStartTime'", ConstraintLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.clEndTime = Utils.findRequiredViewAsType(source, R.id.cl_end_time, "field 'clEndTime'", ConstraintLayout.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.clPwd = Utils.findRequiredViewAsType(source, R.id.cl_pwd, "field 'clPwd'", ConstraintLayout.class);
    target.editPassScore = Utils.findRequiredViewAsType(source, R.id.edit_pass_score, "field 'editPassScore'", EditText.class);
    target.clPassScore = Utils.findRequiredViewAsType(source, R.id.cl_pass_score, "field 'clPassScore'", ConstraintLayout.class);
    target.editTimeLong = Utils.findRequiredViewAsType(source, R.id.edit_time_long, "field 'editTimeLong'", EditText.class);
    target.clTimeLong = Utils.findRequiredViewAsType(source, R.id.cl_time_long, "field 'clTimeLong'", ConstraintLayout.class);
    target.tvSj = Utils.findRequiredViewAsType(source, R.id.tv_sj, "field 'tvSj'", TextView.class);
    target.tvTestpaper = Utils.findRequiredViewAsType(source, R.id.tv_testpaper, "field 'tvTestpaper'", TextView.class);
    target.clTestpaper = Utils.findRequiredViewAsType(source, R.id.cl_testpaper, "field 'clTestpaper'", ConstraintLayout.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.clCourse = Utils.findRequiredViewAsType(source, R.id.cl_course, "field 'clCourse'", ConstraintLayout.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    // This last lookup also must succeed for construction to complete. A layout without this id
    // cannot be bound at all.
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored activity is copied to a local first, so the field can be nulled before the views
    // are cleared. A repeated call then sees null and throws instead of silently doing nothing.
    KSArrangeAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. After this, any code in
    // the activity that touches these fields would hit null.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.editTitle = null;
    target.type = null;
    target.rbCommon = null;
    target.rbCourse = null;
    target.rgType = null;
    target.tvStartTime = null;
    target.clStartTime = null;
    target.tvEndTime = null;
    target.clEndTime = null;
    target.editPwd = null;
    target.clPwd = null;
    target.editPassScore = null;
    target.clPassScore = null;
    target.editTimeLong = null;
    target.clTimeLong = null;
    target.tvSj = null;
    target.tvTestpaper = null;
    target.clTestpaper = null;
    target.tvCourse = null;
    target.clCourse = null;
    target.btConfirm = null;
    target.mian = null;
  }
}
