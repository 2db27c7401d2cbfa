/*
 * Ties ZhiboFragment's ten view fields to views found by id in an inflated layout, and unbind
 * clears them again. The constructor must run before the fragment reads these fields. unbind may
 * run only once; a second call throws.
 */
package com.dalvalio.fragment.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;

public class ZhiboFragment_ViewBinding implements Unbinder {
  private ZhiboFragment target;

  @UiThread
  public ZhiboFragment_ViewBinding(ZhiboFragment target, View source) {
    // Stored only so that unbind can reach the same fragment.
    this.target = target;

    // Each lookup throws an exception naming the field when source lacks the id; the AsType form
    // also throws when the view is not of the given class.
    target.rlZhibo = Utils.findRequiredViewAsType(source, R.id.rl_zhibo, "field 'rlZhibo'", RelativeLayout.class);
    target.llZhibo = Utils.findRequiredViewAsType(source, R.id.ll_zhibo, "field 'llZhibo'", LinearLayout.class);
    target.ivLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_left_top, "field 'ivLeftTop'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.gvRemen = Utils.findRequiredViewAsType(source, R.id.gv_remen, "field 'gvRemen'", StaticGridView.class);
    target.llRemen = Utils.findRequiredViewAsType(source, R.id.ll_remen, "field 'llRemen'", LinearLayout.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'llTuijian'", LinearLayout.class);
    target.gvTuijian = Utils.findRequiredViewAsType(source, R.id.gv_tuijian, "field 'gvTuijian'", StaticGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiboFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    // Releases the fragment's references to these views, so each field reads null afterwards.
    target.rlZhibo = null;
    target.llZhibo = null;
    target.ivLeftTop = null;
    target.tvName = null;
    target.gvRemen = null;
    target.llRemen = null;
    target.llTuijian = null;
    target.gvTuijian = null;
    target.scrollView = null;
    target.pullRefreshLayout = null;
  }
}
