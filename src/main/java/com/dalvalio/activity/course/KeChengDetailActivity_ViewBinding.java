/*
 * Connects KeChengDetailActivity to the views in its layout through ButterKnife. Construction
 * looks up each required view by id, casts it to the expected widget type and stores it in the
 * matching field of the activity. unbind later clears those same fields so the activity no longer
 * holds its views. The two must be called in that order, and unbind can run only once.
 */
package com.dalvalio.activity.course;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;

public class KeChengDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private KeChengDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole layout
   * can be found.
   */
  @UiThread
  public KeChengDetailActivity_ViewBinding(KeChengDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. ButterKnife's findRequiredViewAsType throws IllegalStateException
   * when the id is absent or the view has a different type, and the quoted field name appears in
   * that message.
   */
  @UiThread
  public KeChengDetailActivity_ViewBinding(KeChengDetailActivity target, View source) {
    this.target = target;

    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDisPrice = Utils.findRequiredViewAsType(source, R.id.tv_disPrice, "field 'tvDisPrice'", TextView.class);
    target.tvHuiyanFree = Utils.findRequiredViewAsType(source, R.id.tv_huiyan_free, "field 'tvHuiyanFree'", TextView.class);
    target.tvLong = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'tvLong'", TextView.class);
    target.tvYouxiaoqiNum = Utils.findRequiredViewAsType(source, R.id.tv_youxiaoqi_num, "field 'tvYouxiaoqiNum'", TextView.class);
    target.tvPublishJigou = Utils.findRequiredViewAsType(source, R.id.tv_publish_jigou, "field 'tvPublishJigou'", TextView.class);
    target.rlFaburen = Utils.findRequiredViewAsType(source, R.id.rl_faburen, "field 'rlFaburen'", RelativeLayout.class);
    // The view with id tv_kechengjieshao is bound as a WebView, so the layout must declare a
    // WebView under that id.
    target.tvKechengjieshao = Utils.findRequiredViewAsType(source, R.id.tv_kechengjieshao, "field 'tvKechengjieshao'", WebView.class);
    target.rlDagang = Utils.findRequiredViewAsType(source, R.id.rl_dagang, "field 'rlDagang'", RelativeLayout.class);
    target.rlKejian = Utils.findRequiredViewAsType(source, R.id.rl_kejian, "field 'rlKejian'", RelativeLayout.class);
    target.tvPingjiaNum = Utils.findRequiredViewAsType(source, R.id.tv_pingjia_num, "field 'tvPingjiaNum'", TextView.class);
    target.lvReview = Utils.findRequiredViewAsType(source, R.id.lv_review, "field 'lvReview'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The pull-to-refresh container is the app's own RefreshLayout widget, so the layout must use
    // that class for this id.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.btStudy = Utils.findRequiredViewAsType(source, R.id.bt_study, "field 'btStudy'", Button.class);
    target.btBuycart = Utils.findRequiredViewAsType(source, R.id.bt_buycart, "field 'btBuycart'", Button.class);
    target.btTiyan = Utils.findRequiredViewAsType(source, R.id.bt_tiyan, "field 'btTiyan'", Button.class);
    target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", Button.class);
    target.llBuyBottom = Utils.findRequiredViewAsType(source, R.id.ll_buy_bottom, "field 'llBuyBottom'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.btComment = Utils.findRequiredViewAsType(source, R.id.bt_comment, "field 'btComment'", Button.class);
    target.llStudy = Utils.findRequiredViewAsType(source, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
    target.btReview = Utils.findRequiredViewAsType(source, R.id.bt_review, "field 'btReview'", Button.class);
    target.btAddReview = Utils.findRequiredViewAsType(source, R.id.bt_add_review, "field 'btAddReview'", Button.class);
    target.llReview = Utils.findRequiredViewAsType(source, R.id.ll_review, "field 'llReview'", LinearLayout.class);
    target.rlYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.rl_youxiaoqi, "field 'rlYouxiaoqi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeChengDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so a failure partway through still blocks
    // a repeated unbind.
    this.target = null;

    // Every field set in the constructor is reset to null here, which lets the views be
    // garbage-collected while the activity object lives on.
    target.ivChat = null;
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.tvTime = null;
    target.llTime = null;
    target.ivBanner = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDisPrice = null;
    target.tvHuiyanFree = null;
    target.tvLong = null;
    target.tvYouxiaoqiNum = null;
    target.tvPublishJigou = null;
    target.rlFaburen = null;
    target.tvKechengjieshao = null;
    target.rlDagang = null;
    target.rlKejian = null;
    target.tvPingjiaNum = null;
    target.lvReview = null;
    target.scrollView = null;
    target.pullRefreshLayout = null;
    target.btStudy = null;
    target.btBuycart = null;
    target.btTiyan = null;
    target.btBuy = null;
    target.llBuyBottom = null;
    target.llBottom = null;
    target.btComment = null;
    target.llStudy = null;
    target.btReview = null;
    target.btAddReview = null;
    target.llReview = null;
    target.rlYouxiaoqi = null;
  }
}
