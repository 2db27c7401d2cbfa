/*
 * Binds QuestionnaireActivity's seven view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches whatever root it is given. Each lookup is required, so a missing id or
 * a view of the wrong type throws while the binding is built. That means the activity's layout
 * must already be set before construction.
 */
package com.dalvalio.activity.questionnaire;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the exception message when the view cannot be
    // found or cast.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // Unbinding works once. The target reference is dropped before the fields are cleared, so a
    // second call reaches this check and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.mian = null;
  }
}
