/*
 * Fills each view field of KSParticipantsActivity from a view tree, including its RecyclerView and
 * SmartRefreshLayout, and clears them again later. The one-argument constructor uses the decor
 * view as the root. The two-argument constructor resolves each id to a view of the declared type.
 * unbind nulls the stored activity and then the fields, and a second call throws.
 */
package com.dalvalio.activity.exam.arrange;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KSParticipantsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This is how a repeated unbind is recognised.
   */
  private KSParticipantsActivity target;

  @UiThread
  public KSParticipantsActivity_ViewBinding(KSParticipantsActivity target) {
    // The decor view holds the layout only once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSParticipantsActivity_ViewBinding(KSParticipantsActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // A required lookup like the others. If the view is not a SmartRefreshLayout, or the id is
    // absent, ButterKnife throws with the quoted field name.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KSParticipantsActivity target = this.target;
    // The reference is copied first, so clearing it before the fields keeps a second call from
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no views. Any handler that still runs would find these fields
    // null.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.editSearch = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.mian = null;
    target.tvSearch = null;
  }
}
