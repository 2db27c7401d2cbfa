/*
 * Binds MyCollectionActivity's layout views to the activity's fields, including the EmptyView and
 * the two StaticListView lists, and clears them in unbind(). The constructor must run after the
 * content view is set. unbind() may be called only once, after which every bound field is null.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.StaticListView;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the quoted field.
    // For example, a layout without em_mycollection fails here instead of in taskFinished's
    // visibility changes.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.emMycollection = Utils.findRequiredViewAsType(source, R.id.em_mycollection, "field 'emMycollection'", EmptyView.class);
    target.lvDianbo = Utils.findRequiredViewAsType(source, R.id.lv_dianbo, "field 'lvDianbo'", StaticListView.class);
    target.lvZhibo = Utils.findRequiredViewAsType(source, R.id.lv_zhibo, "field 'lvZhibo'", StaticListView.class);
    target.llRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ll_refreshLayout, "field 'llRefreshLayout'", LinearLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the field resets makes a second unbind() throw rather than repeat the
    // work.
    MyCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields used by taskFinished and the click handlers are null.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.emMycollection = null;
    target.lvDianbo = null;
    target.lvZhibo = null;
    target.llRefreshLayout = null;
    target.mian = null;
  }
}
