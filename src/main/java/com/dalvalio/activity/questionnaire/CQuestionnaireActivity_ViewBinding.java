/*
 * Binds seven views of CQuestionnaireActivity (title bar images, title text, right icon, list,
 * main layout and confirm button) into the activity's fields by resource id. unbind() later clears
 * them. Construction fills every field, and unbind() may run only once per binding.
 */
package com.dalvalio.activity.questionnaire;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class CQuestionnaireActivity_ViewBinding implements Unbinder {
  private CQuestionnaireActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set before this
   * runs or the lookups fail.
   */
  @UiThread
  public CQuestionnaireActivity_ViewBinding(CQuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CQuestionnaireActivity_ViewBinding(CQuestionnaireActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws an exception whose
    // message names the field, here ivBack.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CQuestionnaireActivity target = this.target;
    // A second unbind() on the same binding throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the activity before clearing its fields, so this binding no longer
    // holds the activity.
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.rvData = null;
    target.mian = null;
    target.btConfirm = null;
  }
}
