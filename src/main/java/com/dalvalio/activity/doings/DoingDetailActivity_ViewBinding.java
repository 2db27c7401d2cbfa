/*
 * Assigns the detail activity's view fields by resource ID and clears them again. The one-argument
 * constructor searches under the window's decor view, so it only finds views after the content
 * view is set. Each lookup is required, and the library fails if the ID is missing or the view has
 * another type. unbind nulls the target and each bound field, and a second call throws.
 */
package com.dalvalio.activity.doings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dalvalio.R;

public class DoingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as already cleared.
   */
  private DoingDetailActivity target;

  @UiThread
  public DoingDetailActivity_ViewBinding(DoingDetailActivity target) {
    // Using the decor view as the root lets the lookups find any view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoingDetailActivity_ViewBinding(DoingDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error the library raises when the view is missing or
    // has the wrong type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlViewpager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rlViewpager'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPublisher = Utils.findRequiredViewAsType(source, R.id.tv_publisher, "field 'tvPublisher'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    target.groupAddress = Utils.findRequiredViewAsType(source, R.id.group_address, "field 'groupAddress'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingDetailActivity target = this.target;
    // Makes unbind usable once: a second call finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset so that, once unbound, the activity no longer holds references to its
    // views.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.ivRight = null;
    target.rlViewpager = null;
    target.tvTitle = null;
    target.ivPeople = null;
    target.tvPeople = null;
    target.ivTime = null;
    target.tvTime = null;
    target.ivAddress = null;
    target.tvAddress = null;
    target.tvPublisher = null;
    target.ivHead = null;
    target.tvAuthor = null;
    target.tvIntroduction = null;
    target.tvInfo = null;
    target.btConfirm = null;
    target.bannerGuideContent = null;
    target.groupAddress = null;
  }
}
