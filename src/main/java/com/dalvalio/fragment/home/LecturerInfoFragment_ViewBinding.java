/*
 * Binds the fragment's single tv_content TextView into tvContent and clears it on unbind. Binding
 * fails if the view is missing or is not a TextView. A second unbind throws.
 */
package com.dalvalio.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class LecturerInfoFragment_ViewBinding implements Unbinder {
  private LecturerInfoFragment target;

  @UiThread
  public LecturerInfoFragment_ViewBinding(LecturerInfoFragment target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerInfoFragment target = this.target;
    // After the first unbind, target is null, so this check rejects any further call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
