/*
 * Assigns the list activity's view fields by resource ID and routes clicks on the right title text
 * to onViewClicked. The one-argument constructor searches under the window's decor view, so it
 * finds views only after the content view is set. unbind nulls the target and each field, removes
 * the click listener, and throws if called a second time.
 */
package com.dalvalio.activity.doings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoingsActivity_ViewBinding implements Unbinder {
  private DoingsActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View rightView;

  @UiThread
  public DoingsActivity_ViewBinding(DoingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoingsActivity_ViewBinding(final DoingsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler, and the message names both for
    // the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    rightView = view;
    // Clicks go through the library's debouncing listener, which passes the clicked view on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingsActivity target = this.target;
    // Makes unbind usable once: after the first call target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.mian = null;

    // The listener refers to the activity, so removing it stops the view from keeping the activity
    // reachable after unbinding.
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
