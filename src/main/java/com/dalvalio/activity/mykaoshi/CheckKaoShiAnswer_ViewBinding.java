/*
 * Binds the twelve view fields of CheckKaoShiAnswer to views in its window and releases them again
 * through the Butterknife Unbinder contract. One constructor searches the activity's decor view
 * and the other searches a given root view; each stores the activity as target. unbind() nulls the
 * same fields and the target, so a binding can be released only once.
 */
package com.dalvalio.activity.mykaoshi;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class CheckKaoShiAnswer_ViewBinding implements Unbinder {
  private CheckKaoShiAnswer target;

  @UiThread
  public CheckKaoShiAnswer_ViewBinding(CheckKaoShiAnswer target) {
    // The decor view is the window's top view, so every view set by setContentView can be found
    // from it. setContentView must therefore run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from source or the view has a
   * different class, so a layout mismatch fails at bind time.
   */
  @UiThread
  public CheckKaoShiAnswer_ViewBinding(CheckKaoShiAnswer target, View source) {
    this.target = target;

    target.tiankong = Utils.findRequiredViewAsType(source, R.id.tiankong, "field 'tiankong'", RelativeLayout.class);
    target.xuanze = Utils.findRequiredViewAsType(source, R.id.xuanze, "field 'xuanze'", RelativeLayout.class);
    target.panduan = Utils.findRequiredViewAsType(source, R.id.panduan, "field 'panduan'", RelativeLayout.class);
    target.wenda = Utils.findRequiredViewAsType(source, R.id.wenda, "field 'wenda'", RelativeLayout.class);
    target.tv_tiankong = Utils.findRequiredViewAsType(source, R.id.tv_tiankong, "field 'tv_tiankong'", TextView.class);
    target.tv_xuanze = Utils.findRequiredViewAsType(source, R.id.tv_xuanze, "field 'tv_xuanze'", TextView.class);
    target.tv_panduan = Utils.findRequiredViewAsType(source, R.id.tv_panduan, "field 'tv_panduan'", TextView.class);
    target.tv_wenda = Utils.findRequiredViewAsType(source, R.id.tv_wenda, "field 'tv_wenda'", TextView.class);
    target.btn_post = Utils.findRequiredViewAsType(source, R.id.btn_post, "field 'btn_post'", Button.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The field view_titlebar is filled from the view_title id, so here the field name and the id
    // name differ.
    target.view_titlebar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'view_titlebar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second unbind() throw IllegalStateException rather
    // than repeat the work.
    CheckKaoShiAnswer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiankong = null;
    target.xuanze = null;
    target.panduan = null;
    target.wenda = null;
    target.tv_tiankong = null;
    target.tv_xuanze = null;
    target.tv_panduan = null;
    target.tv_wenda = null;
    target.btn_post = null;
    target.ll_time = null;
    target.tv_time = null;
    target.view_titlebar = null;
  }
}
