/*
 * Finds each bound view of PackOrderListActivity in a view tree by ID and stores it in the
 * matching activity field, then clears those fields on unbind. ButterKnife.bind(this) in the
 * activity's onCreate leads to the one-argument constructor, which searches the window's decor
 * view. Each lookup needs the ID to be present with the expected view type.
 */
package com.dalvalio.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

public class PackOrderListActivity_ViewBinding implements Unbinder {
  private PackOrderListActivity target;

  /**
   * Searches from the decor view, the window's root, so it only works after setContentView, which
   * is the order onCreate follows.
   */
  @UiThread
  public PackOrderListActivity_ViewBinding(PackOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackOrderListActivity_ViewBinding(PackOrderListActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error that ButterKnife raises when the ID is
    // missing or the view has a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.emMyorder = Utils.findRequiredViewAsType(source, R.id.em_myorder, "field 'emMyorder'", EmptyView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  /**
   * Can run only once per binding: target is set to null first, so a second call throws. Nulling
   * each field drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PackOrderListActivity target = this.target;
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
    target.emMyorder = null;
    target.lvContent = null;
    target.pullRefreshLayout = null;
    target.mian = null;
  }
}
