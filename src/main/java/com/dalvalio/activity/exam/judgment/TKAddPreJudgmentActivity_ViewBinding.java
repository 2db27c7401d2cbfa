/*
 * Fills each @BindView field of TKAddPreJudgmentActivity from its view tree and nulls those fields
 * again on unbind. The one-argument constructor searches under the window's decor view, so it can
 * only find views once the content layout has been set. The fields match those of the judgment
 * entry screen, except that the two option text fields are replaced by two radio buttons in a
 * radio group.
 */
package com.dalvalio.activity.exam.judgment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class TKAddPreJudgmentActivity_ViewBinding implements Unbinder {
  private TKAddPreJudgmentActivity target;

  @UiThread
  public TKAddPreJudgmentActivity_ViewBinding(TKAddPreJudgmentActivity target) {
    // Uses the decor view as the search root, covering the whole content layout of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TKAddPreJudgmentActivity_ViewBinding(TKAddPreJudgmentActivity target, View source) {
    this.target = target;

    // Each lookup throws straight away if the id is missing from the layout or the view's type
    // differs; the quoted field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // The two divider lines are typed as View, so no cast check is made.
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'vLine2'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.btPrev = Utils.findRequiredViewAsType(source, R.id.bt_prev, "field 'btPrev'", Button.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    // The radio buttons and their group are bound as separate fields, so both the buttons and the
    // group are reachable from the activity.
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    target.rgOption = Utils.findRequiredViewAsType(source, R.id.rg_option, "field 'rgOption'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKAddPreJudgmentActivity target = this.target;
    // Calling unbind a second time throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, so this binding stops holding it.
    this.target = null;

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
    target.btPrev = null;
    target.btNext = null;
    target.mian = null;
    // The radio fields are cleared along with the rest, so the activity keeps no view references
    // after unbinding.
    target.rbYes = null;
    target.rbNo = null;
    target.rgOption = null;
  }
}
