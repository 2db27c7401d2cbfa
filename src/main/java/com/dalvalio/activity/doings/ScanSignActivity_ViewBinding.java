/*
 * Finds each annotated view of ScanSignActivity by its ID, type-checks it and stores it in the
 * matching field, and on unbind sets those fields back to null.
 */
package com.dalvalio.activity.doings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.view.LeanTextView;

public class ScanSignActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private ScanSignActivity target;

  @UiThread
  public ScanSignActivity_ViewBinding(ScanSignActivity target) {
    // With no source view given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanSignActivity_ViewBinding(ScanSignActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is not found or the view has the wrong type; the
    // quoted field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvStatusUpdate = Utils.findRequiredViewAsType(source, R.id.tv_status_update, "field 'tvStatusUpdate'", LeanTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanSignActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call takes the failure branch above.
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvRight = null;
    target.ivImage = null;
    target.ivCover = null;
    target.tvStatusUpdate = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.ivLocation = null;
    target.tvAddress = null;
    target.tvSignIn = null;
    target.tvCurrentTime = null;
    target.llSign = null;
    target.mian = null;
  }
}
