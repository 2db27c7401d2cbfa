/*
 * Looks up each widget of the login screen in a root view by resource id and stores it in the
 * matching field of a LoginActivity, then clears those same fields again on unbind. The
 * one-argument constructor uses the activity window's decor view as the root, so it must run after
 * the activity's content view is set. All binding happens inside the constructor. unbind may be
 * called only once per instance, and afterwards the binding keeps no reference to the activity.
 */
package com.dalvalio;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is also how a second unbind
   * call is detected.
   */
  private LoginActivity target;

  /**
   * Searches the whole window's decor view, so every id below must exist somewhere in the
   * activity's inflated layout.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing under source, or when the view found is not
   * of the class named. The quoted field text identifies the failing field in that error.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tv86 = Utils.findRequiredViewAsType(source, R.id.tv_86, "field 'tv86'", TextView.class);
    // Divider views are bound as plain View, so no class check applies to them.
    target.vVerticalLine = Utils.findRequiredView(source, R.id.v_vertical_line, "field 'vVerticalLine'");
    target.editPhoneNo = Utils.findRequiredViewAsType(source, R.id.edit_phone_no, "field 'editPhoneNo'", EditText.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.vHorizontalLine = Utils.findRequiredView(source, R.id.v_horizontal_line, "field 'vHorizontalLine'");
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.btGetYanzhengma = Utils.findRequiredViewAsType(source, R.id.bt_get_yanzhengma, "field 'btGetYanzhengma'", Button.class);
    target.vHorizontalLine2 = Utils.findRequiredView(source, R.id.v_horizontal_line2, "field 'vHorizontalLine2'");
    target.clPhoneLogin = Utils.findRequiredViewAsType(source, R.id.cl_phone_login, "field 'clPhoneLogin'", ConstraintLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tvRetrievePwd = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_pwd, "field 'tvRetrievePwd'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    target.tvRmk = Utils.findRequiredViewAsType(source, R.id.tv_rmk, "field 'tvRmk'", TextView.class);
    target.rbPhoneLogin = Utils.findRequiredViewAsType(source, R.id.rb_phone_login, "field 'rbPhoneLogin'", RadioButton.class);
    target.rbPwdLogin = Utils.findRequiredViewAsType(source, R.id.rb_pwd_login, "field 'rbPwdLogin'", RadioButton.class);
    target.rgTop = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rgTop'", RadioGroup.class);
    target.editPwdNo = Utils.findRequiredViewAsType(source, R.id.edit_pwd_no, "field 'editPwdNo'", EditText.class);
    target.ivPwdClean = Utils.findRequiredViewAsType(source, R.id.iv_pwd_clean, "field 'ivPwdClean'", ImageView.class);
    target.vHorizontalPwdLine = Utils.findRequiredView(source, R.id.v_horizontal_pwd_line, "field 'vHorizontalPwdLine'");
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.vHorizontalPwdLine2 = Utils.findRequiredView(source, R.id.v_horizontal_pwd_line2, "field 'vHorizontalPwdLine2'");
    target.clPwdLogin = Utils.findRequiredViewAsType(source, R.id.cl_pwd_login, "field 'clPwdLogin'", ConstraintLayout.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  /**
   * Drops the activity reference first and then nulls every bound field, so the views can be
   * collected with their window. A second call finds target null and throws IllegalStateException.
   * CallSuper requires any overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivLogo = null;
    target.tv86 = null;
    target.vVerticalLine = null;
    target.editPhoneNo = null;
    target.ivClean = null;
    target.vHorizontalLine = null;
    target.editCode = null;
    target.btGetYanzhengma = null;
    target.vHorizontalLine2 = null;
    target.clPhoneLogin = null;
    target.btnLogin = null;
    target.tvRetrievePwd = null;
    target.cbAgree = null;
    target.tvAgree = null;
    target.tvXieyi = null;
    target.ivWx = null;
    target.ivAli = null;
    target.tvRmk = null;
    target.rbPhoneLogin = null;
    target.rbPwdLogin = null;
    target.rgTop = null;
    target.editPwdNo = null;
    target.ivPwdClean = null;
    target.vHorizontalPwdLine = null;
    target.editPwd = null;
    target.vHorizontalPwdLine2 = null;
    target.clPwdLogin = null;
    target.tvRegister = null;
  }
}
