/*
 * ButterKnife binder that copies eleven views from the inflated layout into the annotated fields
 * of CompanyUndoneExamFragment, and clears them again in unbind. The constructor needs the
 * fragment's layout to be inflated already, and each instance can be unbound only once.
 */
package com.dalvalio.fragment.mine;

import android.view.View;
import android.widget.ImageView;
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

public class CompanyUndoneExamFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null by unbind, which marks the binding as cleared.
   */
  private CompanyUndoneExamFragment target;

  /**
   * Each lookup finds a view by id under source and casts it; findRequiredViewAsType throws
   * IllegalStateException naming the quoted field when the id is absent or the view has another
   * type, so the layout and the fields must match.
   */
  @UiThread
  public CompanyUndoneExamFragment_ViewBinding(CompanyUndoneExamFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", EmptyView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
  }

  /**
   * Nulls every bound field so the fragment holds no reference to views that are being torn down.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompanyUndoneExamFragment target = this.target;
    // A second call fails here at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.rlEmpty = null;
    target.lvContent = null;
    target.pullRefreshLayout = null;
  }
}
