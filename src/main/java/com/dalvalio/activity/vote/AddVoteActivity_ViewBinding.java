/*
 * Binds AddVoteActivity's view fields to views found by id under a root view, and nulls them on
 * unbind. The one-argument constructor uses the activity window's decor view as the root. Every
 * lookup is required, so a missing id or a mismatched view type throws during construction. This
 * requires the activity's content view to be set first.
 */
package com.dalvalio.activity.vote;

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

public class AddVoteActivity_ViewBinding implements Unbinder {
  private AddVoteActivity target;

  @UiThread
  public AddVoteActivity_ViewBinding(AddVoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVoteActivity_ViewBinding(AddVoteActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This screen binds an ImageView at iv_right and a confirm Button. The list screens bind a
    // TextView at tv_right and a refresh layout instead.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVoteActivity target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.rvData = null;
    target.btConfirm = null;
    target.mian = null;
  }
}
