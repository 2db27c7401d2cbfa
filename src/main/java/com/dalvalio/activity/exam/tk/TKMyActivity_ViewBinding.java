/*
 * Binds the activity's @BindView fields: a constructor looks up each view by id in a source view,
 * or in the window's decor view for the one-argument form, and assigns it to the matching field.
 * unbind clears the same fields and drops the target, so a binding can be cleared only once.
 */
package com.dalvalio.activity.exam.tk;

import android.view.View;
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
import com.dalvalio.widget.FilterPopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TKMyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private TKMyActivity target;

  @UiThread
  public TKMyActivity_ViewBinding(TKMyActivity target) {
    // Searches the whole window, so the layout must already be set; onCreate calls setContentView
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TKMyActivity_ViewBinding(TKMyActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the field in its message, if the id is absent or the view is of
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.fpType = Utils.findRequiredViewAsType(source, R.id.fp_type, "field 'fpType'", FilterPopView.class);
    target.fpQuestionType = Utils.findRequiredViewAsType(source, R.id.fp_question_type, "field 'fpQuestionType'", FilterPopView.class);
    target.fpStatus = Utils.findRequiredViewAsType(source, R.id.fp_status, "field 'fpStatus'", FilterPopView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKMyActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the activity no longer refers to them after unbind.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.editSearch = null;
    target.tvSearch = null;
    target.fpType = null;
    target.fpQuestionType = null;
    target.fpStatus = null;
    target.llFilter = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.mian = null;
  }
}
