/*
 * Connects ClosedFragment's view fields to the views found by id in its layout and later clears
 * them. The constructor assigns each field from source. It fails with an exception naming the
 * field when a view is missing or has a different type. unbind resets every field to null and
 * forgets the target, so a second call throws IllegalStateException.
 */
package com.dalvalio.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.EmptyView;
import com.dalvalio.widget.RefreshLayout;

public class ClosedFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses null to detect a repeated call.
     */
    private ClosedFragment target;

    @UiThread
    public ClosedFragment_ViewBinding(ClosedFragment target, View source) {
        this.target = target;

        target.emGouwuche = Utils.findRequiredViewAsType(source, R.id.em_gouwuche, "field 'emGouwuche'", EmptyView.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
        target.ivAllCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_all_checkbox, "field 'ivAllCheckbox'", CheckBox.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.tvTotalMoneyName = Utils.findRequiredViewAsType(source, R.id.tv_total_money_name, "field 'tvTotalMoneyName'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.btJiesuan = Utils.findRequiredViewAsType(source, R.id.bt_jiesuan, "field 'btJiesuan'", Button.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClosedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the fragment stop holding the views once its layout is gone.
        target.emGouwuche = null;
        target.lvContent = null;
        target.pullRefreshLayout = null;
        target.ivAllCheckbox = null;
        target.tvSelectAll = null;
        target.tvTotalMoneyName = null;
        target.tvTotalMoney = null;
        target.btJiesuan = null;
        target.llBottom = null;
    }
}
