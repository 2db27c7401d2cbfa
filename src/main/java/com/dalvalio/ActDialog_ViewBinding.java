/*
 * Looks up the five views of ActDialog (title, content, cancel, divider line, OK) by resource id
 * inside a source view and stores them in the dialog's fields, casting the text views to TextView,
 * and unbind clears the same fields.
 */
package com.dalvalio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActDialog_ViewBinding implements Unbinder {
  private ActDialog target;

  @UiThread
  public ActDialog_ViewBinding(ActDialog target) {
    // The one-argument form searches from the window's decor view, so the dialog's content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActDialog_ViewBinding(ActDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActDialog target = this.target;
    // Unbinding works only once: the target reference is dropped first, so a second call throws
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvCancel = null;
    target.viewLine = null;
    target.tvOk = null;
  }
}
