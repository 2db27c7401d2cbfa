/*
 * Butter Knife binding for PersonnelReviewActivity that looks up twelve views in a layout and
 * stores each in a field of the activity. The constructor fills the fields, and unbind() sets them
 * all back to null. No click listeners are set here, so unbinding only clears the fields.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.TabBarView;

public class PersonnelReviewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(), where it is set to null to mark the bindings as cleared.
   */
  private PersonnelReviewActivity target;

  @UiThread
  public PersonnelReviewActivity_ViewBinding(PersonnelReviewActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonnelReviewActivity_ViewBinding(PersonnelReviewActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tabbarview = Utils.findRequiredViewAsType(source, R.id.tabbarview, "field 'tabbarview'", TabBarView.class);
    target.emMyorder = Utils.findRequiredViewAsType(source, R.id.em_myorder, "field 'emMyorder'", EmptyView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonnelReviewActivity target = this.target;
    // A second unbind() fails here instead of clearing fields on an activity that no longer
    // belongs to this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.tabbarview = null;
    target.emMyorder = null;
    target.flMain = null;
    target.mian = null;
  }
}
