/*
 * Assigns six views from a view tree to ReviewWaitActivity's fields: the title bar's back and
 * image views, the title, a right-hand text, a data list and the mian layout. unbind clears the
 * same six and works only once.
 */
package com.dalvalio.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class ReviewWaitActivity_ViewBinding implements Unbinder {
  private ReviewWaitActivity target;

  @UiThread
  public ReviewWaitActivity_ViewBinding(ReviewWaitActivity target) {
    // Uses the decor view as the search root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewWaitActivity_ViewBinding(ReviewWaitActivity target, View source) {
    this.target = target;

    // A missing id or a mismatched view class throws with the quoted field name. Here tvRight must
    // be a TextView.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewWaitActivity target = this.target;
    // Guards against a second unbind; the reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rvData = null;
    target.mian = null;
  }
}
