/*
 * Binds the views of MealPayActivity's layout to its fields by id, and clears them again on
 * unbind. A constructor looks up each view under a source view, casts it to the field's type and
 * stores it on the target. unbind() later sets each of those fields back to null and drops the
 * target, so the two must be used in that order and unbind() only once.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class MealPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() treats null here as a sign that it was
   * already called.
   */
  private MealPayActivity target;

  @UiThread
  public MealPayActivity_ViewBinding(MealPayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MealPayActivity_ViewBinding(MealPayActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // under source or the view has another type. A layout change that drops or retypes one of
    // these ids therefore fails here, not later as a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.llBianhao = Utils.findRequiredViewAsType(source, R.id.ll_bianhao, "field 'llBianhao'", LinearLayout.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.llAliPay = Utils.findRequiredViewAsType(source, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    target.llWechatPay = Utils.findRequiredViewAsType(source, R.id.ll_wechat_pay, "field 'llWechatPay'", LinearLayout.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.llBankPay = Utils.findRequiredViewAsType(source, R.id.ll_bank_pay, "field 'llBankPay'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.tvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tvOrderName'", TextView.class);
    target.llOrderName = Utils.findRequiredViewAsType(source, R.id.ll_order_name, "field 'llOrderName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and clearing the field first means a second call hits the
    // exception below instead of clearing an activity that was already released.
    MealPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity stop holding the view tree; any use of these fields
    // after unbind() sees null.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.btConfirm = null;
    target.tvOrderId = null;
    target.llBianhao = null;
    target.tvOrderTotal = null;
    target.ivAli = null;
    target.llAliPay = null;
    target.ivWechat = null;
    target.llWechatPay = null;
    target.ivBank = null;
    target.llBankPay = null;
    target.llContent = null;
    target.rlContent = null;
    target.tvOrderName = null;
    target.llOrderName = null;
  }
}
