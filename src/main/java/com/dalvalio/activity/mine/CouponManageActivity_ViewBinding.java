/*
 * Connects the title-bar, tab-bar, empty-view and container views of a CouponManageActivity to its
 * fields, and nulls them on unbind. Every lookup is required, so a missing id or a view of another
 * class throws during construction. A repeated unbind throws because target was already cleared.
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

public class CouponManageActivity_ViewBinding implements Unbinder {
  private CouponManageActivity target;

  @UiThread
  public CouponManageActivity_ViewBinding(CouponManageActivity target) {
    // Searches from the window's decor view, which requires the activity's layout to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponManageActivity_ViewBinding(CouponManageActivity target, View source) {
    this.target = target;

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
    // mian is the root layout that the activity also looks up by this id when building its tab
    // bar.
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponManageActivity target = this.target;
    // target is null only after an earlier unbind, so this guards against double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the twelve fields assigned in the constructor, releasing the activity's hold
    // on its views.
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
