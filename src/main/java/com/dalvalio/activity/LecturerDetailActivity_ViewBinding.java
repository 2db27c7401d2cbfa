/*
 * Connects LecturerDetailActivity's annotated view fields to the views in its layout: the
 * constructor finds each view by id and casts it to the field's type, and unbind clears the same
 * thirteen fields again. unbind may run only once per binding, since it checks and clears its
 * target first.
 */
package com.dalvalio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.google.android.material.tabs.TabLayout;

public class LecturerDetailActivity_ViewBinding implements Unbinder {
  private LecturerDetailActivity target;

  @UiThread
  public LecturerDetailActivity_ViewBinding(LecturerDetailActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LecturerDetailActivity_ViewBinding(LecturerDetailActivity target, View source) {
    this.target = target;

    // The quoted "field ..." text is the description used in the error raised when a required view
    // is absent.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.cdvAvatar = Utils.findRequiredViewAsType(source, R.id.cdv_avatar, "field 'cdvAvatar'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudentNum = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tvStudentNum'", TextView.class);
    // vLine and vTop are plain View fields, so no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tabSlid = Utils.findRequiredViewAsType(source, R.id.tab_slid, "field 'tabSlid'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.vTop = Utils.findRequiredView(source, R.id.v_top, "field 'vTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerDetailActivity target = this.target;
    // A second unbind call throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.ivBack = null;
    target.tvTitle = null;
    target.clTop = null;
    target.ivAvatar = null;
    target.cdvAvatar = null;
    target.tvName = null;
    target.tvStudentNum = null;
    target.vLine = null;
    target.tvAttention = null;
    target.tabSlid = null;
    target.vpPager = null;
    target.nestedScrollView = null;
    target.vTop = null;
  }
}
