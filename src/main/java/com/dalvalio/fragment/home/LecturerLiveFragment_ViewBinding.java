/*
 * Puts the rcv_other_works RecyclerView and refreshLayout SmartRefreshLayout into the fragment's
 * fields, found under source. A missing or mistyped view makes the constructor fail with a message
 * naming the field. unbind nulls both fields and may be called only once.
 */
package com.dalvalio.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LecturerLiveFragment_ViewBinding implements Unbinder {
  private LecturerLiveFragment target;

  @UiThread
  public LecturerLiveFragment_ViewBinding(LecturerLiveFragment target, View source) {
    this.target = target;

    target.rcvOtherWorks = Utils.findRequiredViewAsType(source, R.id.rcv_other_works, "field 'rcvOtherWorks'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerLiveFragment target = this.target;
    // The first unbind set target to null, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvOtherWorks = null;
    target.refreshLayout = null;
  }
}
