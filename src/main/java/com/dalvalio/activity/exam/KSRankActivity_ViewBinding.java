/*
 * Attaches KSRankActivity's view fields to the views under a root view and detaches them in
 * unbind, as a ButterKnife Unbinder. The one-argument form roots the lookups at the activity's
 * window decor view, so the content view must be set first. Each binding is constructed once and
 * unbound at most once.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KSRankActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields. unbind sets it to null.
   */
  private KSRankActivity target;

  @UiThread
  public KSRankActivity_ViewBinding(KSRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a typed one such as refreshLayout that is not a
   * SmartRefreshLayout, makes ButterKnife throw with the field description.
   */
  @UiThread
  public KSRankActivity_ViewBinding(KSRankActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    // vBgColor and vBg are bound as plain Views, so only their presence is checked.
    target.vBgColor = Utils.findRequiredView(source, R.id.v_bg_color, "field 'vBgColor'");
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
  }

  /**
   * Nulls the target before the fields, so calling unbind twice throws IllegalStateException. The
   * thirteen fields cleared here match the ones set in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    KSRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.mian = null;
    target.vBgColor = null;
    target.vBg = null;
    target.tvNo = null;
    target.ivFace = null;
    target.tvName = null;
    target.tvScore = null;
    target.clBottom = null;
  }
}
