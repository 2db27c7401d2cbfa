/*
 * Connects each annotated view field of SJDetailActivity to its view in the layout, and clears
 * those fields again. The one-argument constructor uses the activity window's decor view as the
 * root and hands off to the two-argument one. That constructor looks up every view by id and casts
 * it to the field's type. unbind may run once: it clears the target reference first, so a second
 * call throws.
 */
package com.dalvalio.activity.exam.testpaper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class SJDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private SJDetailActivity target;

  @UiThread
  public SJDetailActivity_ViewBinding(SJDetailActivity target) {
    // The decor view holds the content set by setContentView, so this form needs the layout to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJDetailActivity_ViewBinding(SJDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field (the quoted text) if the id is missing or
    // the view has another type, so the layout and this field list must stay in step.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvQCount = Utils.findRequiredViewAsType(source, R.id.tv_q_count, "field 'tvQCount'", TextView.class);
    target.tvUseNumber = Utils.findRequiredViewAsType(source, R.id.tv_use_number, "field 'tvUseNumber'", TextView.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.tv_session, "field 'tvSession'", TextView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", Button.class);
    target.btDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'btDel'", Button.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJDetailActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvNo = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvAuthor = null;
    target.tvCompany = null;
    target.tvTotalScore = null;
    target.tvQCount = null;
    target.tvUseNumber = null;
    target.tvSession = null;
    target.mian = null;
    target.tvRight = null;
    target.btEdit = null;
    target.btDel = null;
    target.tvType = null;
  }
}
