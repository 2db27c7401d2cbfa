/*
 * Connects every `@BindView` field of `ExamFragment` to its view in an inflated layout and later
 * releases them. The constructor looks up each id in `source` and assigns the result straight into
 * the fragment's fields. `unbind` sets the same fields back to null and may run only once per
 * binding.
 */
package com.dalvalio.fragment.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public class ExamFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by `unbind`; null means the bindings are already
     * released.
     */
    private ExamFragment target;

    @UiThread
    public ExamFragment_ViewBinding(ExamFragment target, View source) {
        this.target = target;

        // `viewTop` is declared as a plain `View`, so no type check is needed. The remaining
        // lookups also check the view against the declared class.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        // The quoted field name is used in the exception message when the id is missing or the
        // view has another type.
        target.llPublic = Utils.findRequiredViewAsType(source, R.id.ll_public, "field 'llPublic'", LinearLayout.class);
        target.llMy = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'llMy'", LinearLayout.class);
        target.llCommonlyUsed = Utils.findRequiredViewAsType(source, R.id.ll_commonly_used, "field 'llCommonlyUsed'", LinearLayout.class);
        target.llTestPaperManagement = Utils.findRequiredViewAsType(source, R.id.ll_test_paper_management, "field 'llTestPaperManagement'", LinearLayout.class);
        target.llTestPaperReview = Utils.findRequiredViewAsType(source, R.id.ll_test_paper_review, "field 'llTestPaperReview'", LinearLayout.class);
        target.llDataStatistics = Utils.findRequiredViewAsType(source, R.id.ll_data_statistics, "field 'llDataStatistics'", LinearLayout.class);
        target.clExaminationArrangement = Utils.findRequiredViewAsType(source, R.id.cl_examination_arrangement, "field 'clExaminationArrangement'", ConstraintLayout.class);
        target.clTop = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'clTop'", ConstraintLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.toolban = Utils.findRequiredViewAsType(source, R.id.toolban, "field 'toolban'", Toolbar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.tabSlid = Utils.findRequiredViewAsType(source, R.id.tab_slid, "field 'tabSlid'", TabLayout.class);
        target.ablBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExamFragment target = this.target;
        // A second call to `unbind` fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first ensures that any later call reaches the check above.
        this.target = null;

        // Dropping each view reference lets the fragment outlive its view hierarchy without
        // holding on to it.
        target.viewTop = null;
        target.llPublic = null;
        target.llMy = null;
        target.llCommonlyUsed = null;
        target.llTestPaperManagement = null;
        target.llTestPaperReview = null;
        target.llDataStatistics = null;
        target.clExaminationArrangement = null;
        target.clTop = null;
        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.toolban = null;
        target.collapsingToolbar = null;
        target.tabSlid = null;
        target.ablBar = null;
        target.vpPager = null;
        target.nestedScrollView = null;
    }
}
