/*
 * Assigns the view fields of AllDbCourseActivity from a view tree and later clears them. Each
 * lookup uses ButterKnife's findRequiredViewAsType, which fails with an error naming the field
 * when the id is missing or the view has the wrong type. The binding keeps the activity in target
 * until unbind, and unbind can run only once.
 */
package com.dalvalio.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class AllDbCourseActivity_ViewBinding implements Unbinder {
    private AllDbCourseActivity target;

    @UiThread
    public AllDbCourseActivity_ViewBinding(AllDbCourseActivity target) {
        // Searches the activity's whole window through its decor view, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllDbCourseActivity_ViewBinding(AllDbCourseActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllDbCourseActivity target = this.target;
        // target doubles as the bound flag: it is nulled before the fields are cleared, so a
        // second unbind call throws instead of clearing twice.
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
    }
}
