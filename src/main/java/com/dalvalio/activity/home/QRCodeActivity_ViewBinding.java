/*
 * Finds each bound view of QRCodeActivity in a view tree by ID and stores it in the matching
 * activity field, then clears those fields on unbind. The one-argument constructor searches the
 * window's decor view, which ButterKnife.bind(this) in onCreate relies on. Each lookup needs the
 * ID to be present with the expected view type.
 */
package com.dalvalio.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dalvalio.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  /**
   * Searches from the decor view, so it only works after setContentView, as onCreate does.
   */
  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The scanner view is bound like the others, so it is set before onCreate uses it and the
    // lifecycle methods rely on it.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    target.flashlightOpen = Utils.findRequiredViewAsType(source, R.id.flashlight_open, "field 'flashlightOpen'", ImageView.class);
    target.flashlightClose = Utils.findRequiredViewAsType(source, R.id.flashlight_close, "field 'flashlightClose'", ImageView.class);
    target.llLocal = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'llLocal'", LinearLayout.class);
  }

  /**
   * Can run only once: target is set to null first, so a second call throws. Nulling each field
   * drops the activity's view references, including the scanner view.
   */
  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mZXingView = null;
    target.mian = null;
    target.flashlightOpen = null;
    target.flashlightClose = null;
    target.llLocal = null;
  }
}
