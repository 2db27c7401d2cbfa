/*
 * Binds TKPreviewActivity's seven annotated view fields to the views with matching ids, and clears
 * them again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches the given source view and fails through findRequiredViewAsType when an
 * id is missing or has the wrong type. unbind nulls every field and can run only once per binding.
 */
package com.dalvalio.activity.exam.tk;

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

public class TKPreviewActivity_ViewBinding implements Unbinder {
  private TKPreviewActivity target;

  @UiThread
  public TKPreviewActivity_ViewBinding(TKPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TKPreviewActivity_ViewBinding(TKPreviewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKPreviewActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvContent = null;
    target.rcvImg = null;
    target.mian = null;
  }
}
