/*
 * Looks up twelve views by id under a root view, assigns each to the matching TKUsedActivity
 * field, and releases them all on unbind. The binder keeps the activity only until unbind, which
 * nulls that reference first and then each view field.
 */
package com.dalvalio.activity.exam.tk;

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

public class TKUsedActivity_ViewBinding implements Unbinder {
    private TKUsedActivity target;
    @UiThread
    public TKUsedActivity_ViewBinding(TKUsedActivity target) {
        // The decor view covers the whole window, so the activity's layout must already be set; a
        // missing view makes the required lookup throw.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public TKUsedActivity_ViewBinding(TKUsedActivity target, View source) {
        this.target = target;
        // The quoted field name appears in the exception thrown when the id is not found or the
        // view has a different class.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.fpType = Utils.findRequiredViewAsType(source, R.id.fp_type, "field 'fpType'", FilterPopView.class);
        target.fpQuestionType = Utils.findRequiredViewAsType(source, R.id.fp_question_type, "field 'fpQuestionType'", FilterPopView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TKUsedActivity target = this.target;
        // The target is cleared on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this the activity holds no views, and its fields read null until bound again.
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
