/*
 * Binds ChangePwdActivity's annotated fields and wires three views to its onViewClicked handler.
 * For the back icon, the get-code text and the confirm button, it looks each view up once and
 * casts it into the field. It also keeps the raw view so the listener can be removed later, and
 * installs a debouncing click listener that forwards the view to onViewClicked. The remaining
 * fields are plain required lookups. unbind reverses all of it, nulling the fields and detaching
 * the three listeners.
 */
package com.dalvalio.activity.mine.set;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    /**
     * Raw views kept only so unbind can detach the click listeners set on them.
     */
    private View viewIvBack;
    private View viewTvGetCode;
    private View viewBtConfirm;

    @UiThread
    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // Searches the activity's whole decor view, so every bound id must be in its layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // The failure description names both the field and the method, since a missing view would
        // break both the binding and the click handling.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling
        // doClick, which passes the clicked view on so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'edCode'", EditText.class);
        // Same pattern as the back icon: find, cast into tvGetCode, keep the raw view, attach the
        // forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        viewTvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
        target.editConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_confirm_new_pwd, "field 'editConfirmNewPwd'", EditText.class);
        // Same pattern again for the confirm button, the third and last view wired to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        viewBtConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePwdActivity target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivTitlebar = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvPhone = null;
        target.edCode = null;
        target.tvGetCode = null;
        target.editNewPwd = null;
        target.editConfirmNewPwd = null;
        target.btConfirm = null;

        // Removing the listeners drops the references each anonymous listener holds to the
        // activity, then the kept views are released.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvGetCode.setOnClickListener(null);
        viewTvGetCode = null;
        viewBtConfirm.setOnClickListener(null);
        viewBtConfirm = null;
    }
}
