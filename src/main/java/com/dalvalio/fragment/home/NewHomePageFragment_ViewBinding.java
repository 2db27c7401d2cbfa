/*
 * Connects the fragment's annotated view fields to views in an inflated layout, and later clears
 * them. The constructor looks each view up by id in source, requires every one to exist and, where
 * a class is given, to be of that type. unbind nulls the same fields, so the fragment no longer
 * holds the views.
 */
package com.dalvalio.fragment.home;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.BannerView;
import com.dalvalio.widget.RefreshLayout;
import com.dalvalio.widget.StaticGridView;

public class NewHomePageFragment_ViewBinding implements Unbinder {
    private NewHomePageFragment target;

    @UiThread
    public NewHomePageFragment_ViewBinding(NewHomePageFragment target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if its id is missing from source or the
        // view has another type.
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.llConversation = Utils.findRequiredViewAsType(source, R.id.ll_conversation, "field 'llConversation'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BannerView.class);
        target.gdHomePageHead = Utils.findRequiredViewAsType(source, R.id.gd_home_page_head, "field 'gdHomePageHead'", GridView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.lvTeacher = Utils.findRequiredViewAsType(source, R.id.lv_teacher, "field 'lvTeacher'", StaticGridView.class);
        target.lvKecheng = Utils.findRequiredViewAsType(source, R.id.lv_kecheng, "field 'lvKecheng'", StaticGridView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
        // viewTop is declared as a plain View, so it is found without a type check.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewHomePageFragment target = this.target;
        // Clearing target before nulling the fields makes any second unbind throw instead of
        // silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.llConversation = null;
        target.banner = null;
        target.gdHomePageHead = null;
        target.tvTitle = null;
        target.lvTeacher = null;
        target.lvKecheng = null;
        target.scrollView = null;
        target.pullRefreshLayout = null;
        target.viewTop = null;
    }
}
