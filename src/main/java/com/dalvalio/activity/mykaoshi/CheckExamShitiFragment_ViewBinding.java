/*
 * Binds the view fields of CheckExamShitiFragment to views in a layout and later releases them,
 * following the Butterknife Unbinder contract. The constructor looks up every field in the given
 * root view and stores the fragment as target. unbind() clears that target and nulls the same
 * fields, so the fragment keeps no view references once its views are gone. Each binding instance
 * can be unbound exactly once.
 */
package com.dalvalio.activity.mykaoshi;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class CheckExamShitiFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private CheckExamShitiFragment target;

  /**
   * The caller supplies the root view to search, which for a fragment is its inflated layout.
   * Utils.findRequiredViewAsType throws if an id is absent from that view or the view has another
   * class, and names the field from the description string. A layout change therefore fails here
   * at bind time rather than later as a null field.
   */
  @UiThread
  public CheckExamShitiFragment_ViewBinding(CheckExamShitiFragment target, View source) {
    this.target = target;

    target.ll_edittext = Utils.findRequiredViewAsType(source, R.id.ll_edittext, "field 'll_edittext'", LinearLayout.class);
    target.et_1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et_1'", EditText.class);
    target.et_2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et_2'", EditText.class);
    target.et_3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et_3'", EditText.class);
    target.et_4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et_4'", EditText.class);
    target.et_5 = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'et_5'", EditText.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", Button.class);
    target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", Button.class);
    target.btn_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn_3'", Button.class);
    target.btn_4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btn_4'", Button.class);
    target.ll_panduan = Utils.findRequiredViewAsType(source, R.id.ll_panduan, "field 'll_panduan'", LinearLayout.class);
    target.btn_no = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btn_no'", Button.class);
    target.btn_yes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btn_yes'", Button.class);
    target.et_wenda = Utils.findRequiredViewAsType(source, R.id.et_wenda, "field 'et_wenda'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target before touching the fields makes a second call fail fast with
    // IllegalStateException instead of nulling the fields twice.
    CheckExamShitiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_edittext = null;
    target.et_1 = null;
    target.et_2 = null;
    target.et_3 = null;
    target.et_4 = null;
    target.et_5 = null;
    target.ll_btn = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
    target.btn_4 = null;
    target.ll_panduan = null;
    target.btn_no = null;
    target.btn_yes = null;
    target.et_wenda = null;
    target.tv_num = null;
    target.tv_content = null;
  }
}
