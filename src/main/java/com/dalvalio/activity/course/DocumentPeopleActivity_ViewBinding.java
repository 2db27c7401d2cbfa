/*
 * Ties the view fields of DocumentPeopleActivity to the views of a given root and releases them on
 * unbind. Every field, including the RecyclerView and the SmartRefreshLayout, is fetched with
 * ButterKnife's findRequiredViewAsType, which stops binding with an error naming the field when a
 * view is absent or of another type. The target reference is held until unbind, which can succeed
 * only once.
 */
package com.dalvalio.activity.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocumentPeopleActivity_ViewBinding implements Unbinder {
    private DocumentPeopleActivity target;

    @UiThread
    public DocumentPeopleActivity_ViewBinding(DocumentPeopleActivity target) {
        // With no root given, the lookup covers the activity's decor view, the top of its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DocumentPeopleActivity_ViewBinding(DocumentPeopleActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentPeopleActivity target = this.target;
        // A null target means unbind already ran; nulling it next, before clearing the fields,
        // makes any repeat call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.rvData = null;
        target.refreshLayout = null;
        target.mian = null;
    }
}
