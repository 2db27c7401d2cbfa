/*
 * Generated ButterKnife binder that fills SettingActivity's three annotated view fields from a
 * root view and nulls them again on unbind. Each field is looked up by id and checked against its
 * declared widget type. An unbind may happen only once.
 */
package com.dalvalio.activity.mine.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tv_change_password, "field 'tvChangePassword'", TextView.class);
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    target.llAboutMember = Utils.findRequiredViewAsType(source, R.id.ll_about_member, "field 'llAboutMember'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePassword = null;
    target.llChangePassword = null;
    target.llAboutMember = null;
  }
}
