/*
 * Binds the cart fragment's view fields by looking up nine ids under the given root view, and
 * clears them again on unbind. The constructor fills every field before the fragment can use them.
 * unbind sets each field back to null and works only once, because a second call finds target
 * already null and throws.
 */
package com.dalvalio.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

public class BuycartFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; a null value marks the binding as already
   * released.
   */
  private BuycartFragment target;

  @UiThread
  public BuycartFragment_ViewBinding(BuycartFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; the quoted field name
    // goes into the error raised if the id is absent.
    target.emGouwuche = Utils.findRequiredViewAsType(source, R.id.em_gouwuche, "field 'emGouwuche'", EmptyView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.ivAllCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_all_checkbox, "field 'ivAllCheckbox'", CheckBox.class);
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.tvTotalMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_total_money_name, "field 'tvTotalMoneyName'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.btJiesuan = Utils.findRequiredViewAsType(source, R.id.bt_jiesuan, "field 'btJiesuan'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuycartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeated unbind stops at the check above rather
    // than running again.
    this.target = null;

    // After these assignments the fragment no longer holds references to the views of the bound
    // layout.
    target.emGouwuche = null;
    target.lvContent = null;
    target.pullRefreshLayout = null;
    target.ivAllCheckbox = null;
    target.tvSelectAll = null;
    target.tvTotalMoneyName = null;
    target.tvTotalMoney = null;
    target.btJiesuan = null;
    target.llBottom = null;
  }
}
