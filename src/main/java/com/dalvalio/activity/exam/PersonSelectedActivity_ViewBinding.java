/*
 * ButterKnife binding for PersonSelectedActivity. The constructor finds each bound id in the
 * source view and writes the typed view into the activity's field, and unbind nulls those fields
 * once.
 */
package com.dalvalio.activity.exam;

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
import com.dalvalio.widget.RefreshLayout;

public class PersonSelectedActivity_ViewBinding implements Unbinder {
  private PersonSelectedActivity target;

  @UiThread
  public PersonSelectedActivity_ViewBinding(PersonSelectedActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSelectedActivity_ViewBinding(PersonSelectedActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    // The view must be the app's RefreshLayout class; if the layout uses another class, the lookup
    // throws and names the field.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSelectedActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the views the constructor assigned; the activity must not use them afterwards.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editSearch = null;
    target.rvData = null;
    target.pullRefreshLayout = null;
    target.mian = null;
  }
}
