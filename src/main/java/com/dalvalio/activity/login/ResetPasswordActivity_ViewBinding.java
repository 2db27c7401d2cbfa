/*
 * Fills the view fields of a ResetPasswordActivity from its layout and clears them again. The
 * constructor finds each view by resource id under a root view, checks its class and writes it
 * straight into the activity's field. unbind sets every one of those fields back to null and drops
 * the activity reference. An instance serves one bind and unbind cycle, because a second unbind
 * throws.
 */
package com.dalvalio.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private ResetPasswordActivity target;

  /**
   * Starts the search from the activity window's decor view, so the layout must already be set or
   * the required lookups fail.
   */
  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    // Each lookup below is required: findRequiredViewAsType throws if the id is absent under
    // source or the view there is not of the stated class. The quoted field name goes into that
    // error. The activity fields must be non-private because they are assigned directly from here.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvPasswordPhone = Utils.findRequiredViewAsType(source, R.id.tv_password_phone, "field 'tvPasswordPhone'", TextView.class);
    target.etPasswordPhone = Utils.findRequiredViewAsType(source, R.id.et_password_phone, "field 'etPasswordPhone'", EditText.class);
    target.tvPasswordYanzhenma = Utils.findRequiredViewAsType(source, R.id.tv_password_yanzhenma, "field 'tvPasswordYanzhenma'", TextView.class);
    target.etPasswordValidatecode = Utils.findRequiredViewAsType(source, R.id.et_password_validatecode, "field 'etPasswordValidatecode'", EditText.class);
    target.btPasswordYanzhengma = Utils.findRequiredViewAsType(source, R.id.bt_password_yanzhengma, "field 'btPasswordYanzhengma'", Button.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.tvComfirmPassword = Utils.findRequiredViewAsType(source, R.id.tv_comfirm_password, "field 'tvComfirmPassword'", TextView.class);
    target.etComfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_comfirm_password, "field 'etComfirmPassword'", EditText.class);
    target.btnResetComfirm = Utils.findRequiredViewAsType(source, R.id.btn_reset_comfirm, "field 'btnResetComfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the views can still be nulled
    // on it afterwards.
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eighteen fields the constructor set, so the activity keeps no references to
    // its views.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvPasswordPhone = null;
    target.etPasswordPhone = null;
    target.tvPasswordYanzhenma = null;
    target.etPasswordValidatecode = null;
    target.btPasswordYanzhengma = null;
    target.tvNewPassword = null;
    target.etNewPassword = null;
    target.tvComfirmPassword = null;
    target.etComfirmPassword = null;
    target.btnResetComfirm = null;
  }
}
