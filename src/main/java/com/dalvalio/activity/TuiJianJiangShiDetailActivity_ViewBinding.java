/*
 * Connects each @BindView field of TuiJianJiangShiDetailActivity to its view by id and clears
 * those fields again on unbind. The one-argument constructor uses the activity window's decor view
 * as the search root and hands off to the two-argument constructor, which does every lookup.
 * unbind can succeed only once, because it nulls target before clearing the fields.
 */
package com.dalvalio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class TuiJianJiangShiDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks bindings as already cleared.
   */
  private TuiJianJiangShiDetailActivity target;

  @UiThread
  public TuiJianJiangShiDetailActivity_ViewBinding(TuiJianJiangShiDetailActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiJianJiangShiDetailActivity_ViewBinding(TuiJianJiangShiDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup requires a view with that id and of that type; the quoted field name goes into
    // the error raised when one is missing or of another type.
    target.ivJigou = Utils.findRequiredViewAsType(source, R.id.iv_jigou, "field 'ivJigou'", ImageView.class);
    target.tvJigouName = Utils.findRequiredViewAsType(source, R.id.tv_jigou_name, "field 'tvJigouName'", TextView.class);
    target.rbPingjia = Utils.findRequiredViewAsType(source, R.id.rb_pingjia, "field 'rbPingjia'", RatingBar.class);
    target.tvKechngNum = Utils.findRequiredViewAsType(source, R.id.tv_kechng_num, "field 'tvKechngNum'", TextView.class);
    target.tvJianshiNum = Utils.findRequiredViewAsType(source, R.id.tv_jianshi_num, "field 'tvJianshiNum'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolban = Utils.findRequiredViewAsType(source, R.id.toolban, "field 'toolban'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabSlid = Utils.findRequiredViewAsType(source, R.id.tab_slid, "field 'tabSlid'", TabLayout.class);
    target.ablBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianJiangShiDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Dropping each view reference lets the views be freed while the activity object itself may
    // still be held.
    target.ivJigou = null;
    target.tvJigouName = null;
    target.rbPingjia = null;
    target.tvKechngNum = null;
    target.tvJianshiNum = null;
    target.tvStudentNum = null;
    target.tvFocus = null;
    target.tvContent = null;
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.toolban = null;
    target.collapsingToolbar = null;
    target.tabSlid = null;
    target.ablBar = null;
    target.vpPager = null;
    target.tvLevel = null;
  }
}
