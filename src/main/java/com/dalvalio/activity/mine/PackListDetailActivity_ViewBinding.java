/*
 * Binds the twelve @BindView fields of PackListDetailActivity to views found by ID under a root
 * view, and sets them back to null in unbind. The constructors fill the fields, and unbind clears
 * them once; a second call to unbind throws.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.view.NoScrollListview;

public class PackListDetailActivity_ViewBinding implements Unbinder {
  private PackListDetailActivity target;

  @UiThread
  public PackListDetailActivity_ViewBinding(PackListDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity; the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackListDetailActivity_ViewBinding(PackListDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is not found or the view is not the given class; the
    // quoted field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
    target.lvYhq = Utils.findRequiredViewAsType(source, R.id.lv_yhq, "field 'lvYhq'", NoScrollListview.class);
    target.lvCourse = Utils.findRequiredViewAsType(source, R.id.lv_course, "field 'lvCourse'", NoScrollListview.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackListDetailActivity target = this.target;
    // Clearing target on the first call makes any later unbind fail here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so they are not used after unbinding.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvTimeLong = null;
    target.tvAddTime = null;
    target.lvYhq = null;
    target.lvCourse = null;
    target.btnBuy = null;
  }
}
