/*
 * Fills each @BindView field of TKAddJudgmentActivity from its inflated view tree and clears those
 * fields again on unbind. ButterKnife.bind(this) in onCreate uses the one-argument constructor,
 * which searches the window's decor view. For that reason it must run after setContentView.
 */
package com.dalvalio.activity.exam.judgment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class TKAddJudgmentActivity_ViewBinding implements Unbinder {
  private TKAddJudgmentActivity target;

  @UiThread
  public TKAddJudgmentActivity_ViewBinding(TKAddJudgmentActivity target) {
    // The decor view is used as the root, so every view in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TKAddJudgmentActivity_ViewBinding(TKAddJudgmentActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // The divider fields are plain View, so they are looked up without a type check.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'vLine2'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.editYes = Utils.findRequiredViewAsType(source, R.id.edit_yes, "field 'editYes'", EditText.class);
    target.editNo = Utils.findRequiredViewAsType(source, R.id.edit_no, "field 'editNo'", EditText.class);
    target.btPrev = Utils.findRequiredViewAsType(source, R.id.bt_prev, "field 'btPrev'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKAddJudgmentActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding no longer refers to the
    // activity.
    this.target = null;

    // Only annotated fields are cleared; tvImgNum is assigned by hand and is left untouched here.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tv1 = null;
    target.vLine1 = null;
    target.tv2 = null;
    target.vLine2 = null;
    target.tv3 = null;
    target.edtContent = null;
    target.rcvImg = null;
    target.editYes = null;
    target.editNo = null;
    target.btPrev = null;
    target.btNext = null;
    target.mian = null;
  }
}
