/*
 * Binds SJAddSelectActivity's twelve view fields to views found by id and releases them on unbind.
 * The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any given root. Unbind clears its own reference to the activity, then sets every bound
 * field to null, so a later call throws instead of clearing twice.
 */
package com.dalvalio.activity.exam.testpaper;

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
import com.dalvalio.widget.FilterPopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SJAddSelectActivity_ViewBinding implements Unbinder {
    private SJAddSelectActivity target;

    @UiThread
    public SJAddSelectActivity_ViewBinding(SJAddSelectActivity target) {
        // Uses the whole window as the search root, which works only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJAddSelectActivity_ViewBinding(SJAddSelectActivity target, View source) {
        this.target = target;

        // Lookups run in field order; the first id that is missing or has the wrong view class
        // stops binding with an error naming that field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.fpType = Utils.findRequiredViewAsType(source, R.id.fp_type, "field 'fpType'", FilterPopView.class);
        target.fpQuestionType = Utils.findRequiredViewAsType(source, R.id.fp_question_type, "field 'fpQuestionType'", FilterPopView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        // The refresh layout is bound as SmartRefreshLayout and the two filters as FilterPopView,
        // so the layout must use exactly those classes.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJAddSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any repeat call hit the check above.
        this.target = null;

        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.editSearch = null;
        target.fpType = null;
        target.fpQuestionType = null;
        target.llFilter = null;
        target.rvData = null;
        target.refreshLayout = null;
        target.mian = null;
        target.tvSearch = null;
    }
}
