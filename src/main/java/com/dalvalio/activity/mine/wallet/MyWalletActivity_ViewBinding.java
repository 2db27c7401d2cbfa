/*
 * Assigns MyWalletActivity's three annotated view fields from a source view and clears them again
 * in unbind. Each lookup is required, so a missing id fails with a message that names the field.
 */
package com.dalvalio.activity.mine.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

/**
 * 我的秀币
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The activity's decor view serves as the source, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.viewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    target.tvRedEnvelopeMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_envelope_money, "field 'tvRedEnvelopeMoney'", TextView.class);
    target.llRedEnvelope = Utils.findRequiredViewAsType(source, R.id.ll_red_envelope, "field 'llRedEnvelope'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTwo = null;
    target.tvRedEnvelopeMoney = null;
    target.llRedEnvelope = null;
  }
}
