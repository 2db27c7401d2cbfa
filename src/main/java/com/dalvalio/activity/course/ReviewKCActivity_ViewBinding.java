/*
 * Binds the views of ReviewKCActivity to its fields: the header, the course details, the review
 * list and the bottom buttons. unbind releases them again. One constructor searches the window's
 * decor view and the other an explicit source view. Each field is resolved by id and checked
 * against its declared type. unbind drops the target and nulls the same fields, and a second call
 * throws.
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

public class ReviewKCActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; a null value marks the bindings as cleared.
     */
    private ReviewKCActivity target;

    @UiThread
    public ReviewKCActivity_ViewBinding(ReviewKCActivity target)
    {
        // Defaults to the decor view, so views are found only after the activity's content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewKCActivity_ViewBinding(ReviewKCActivity target, View source)
    {
        // Assigned before any lookup; if a later lookup throws, the fields set so far stay
        // assigned.
        this.target = target;

        // Each call throws if the id is missing from source or the view has another class; the
        // quoted text names the field in that message.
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
        // tvKechengjieshao is required to be a WebView despite its prefix, so the layout must hold
        // a WebView under this id.
        target.tvKechengjieshao = Utils.findRequiredViewAsType(source, R.id.tv_kechengjieshao, "field 'tvKechengjieshao'", WebView.class);
        target.rlDagang = Utils.findRequiredViewAsType(source, R.id.rl_dagang, "field 'rlDagang'", RelativeLayout.class);
        target.rlKejian = Utils.findRequiredViewAsType(source, R.id.rl_kejian, "field 'rlKejian'", RelativeLayout.class);
        target.tvPingjiaNum = Utils.findRequiredViewAsType(source, R.id.tv_pingjia_num, "field 'tvPingjiaNum'", TextView.class);
        // lvReview, scrollView and pullRefreshLayout are checked as ListView, ScrollView and the
        // app's RefreshLayout respectively.
        target.lvReview = Utils.findRequiredViewAsType(source, R.id.lv_review, "field 'lvReview'", ListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
        // The bottom buttons are bound as Button and their containers as LinearLayout. Every
        // lookup is required, so none of these views may be missing.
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
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ReviewKCActivity target = this.target;
        // this.target is the only state this class holds, so this check is what makes unbind
        // callable just once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here in the same order, so a field added to
        // one list must also be added to the other.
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
    }
}
