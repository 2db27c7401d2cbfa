/*
 * Looks up twenty-six views of ReleaseDoingActivity under a source view and assigns each one to
 * its field, then clears them all in unbind. It attaches no listeners, so unbind only has to null
 * the fields. Each lookup names its field, so a missing view or one of the wrong type fails with a
 * message that points to that field.
 */
package com.dalvalio.activity.doings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class ReleaseDoingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check in unbind relies on that to reject a second call.
   */
  private ReleaseDoingActivity target;

  @UiThread
  public ReleaseDoingActivity_ViewBinding(ReleaseDoingActivity target) {
    // The decor view must already hold the inflated layout, so this constructor needs
    // setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseDoingActivity_ViewBinding(ReleaseDoingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view by id and checks its class; a missing id or a
    // different widget type throws an error that names the quoted field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvRight and rlTop complete the title-bar views, and btConfirm is bound as a Button.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    // Form inputs for title, start and end time, people count, type, address and remark are each
    // bound together with the LinearLayout row that contains them.
    target.editTitleValue = Utils.findRequiredViewAsType(source, R.id.edit_title_value, "field 'editTitleValue'", EditText.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'tvTimeValue'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvEndTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_end_time_value, "field 'tvEndTimeValue'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.edtPeopleValue = Utils.findRequiredViewAsType(source, R.id.edt_people_value, "field 'edtPeopleValue'", EditText.class);
    target.llPeople = Utils.findRequiredViewAsType(source, R.id.ll_people, "field 'llPeople'", LinearLayout.class);
    // Both radio buttons and their enclosing group rgType get separate fields.
    target.rbOnline = Utils.findRequiredViewAsType(source, R.id.rb_online, "field 'rbOnline'", RadioButton.class);
    target.rbOffline = Utils.findRequiredViewAsType(source, R.id.rb_offline, "field 'rbOffline'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llChoseAddress = Utils.findRequiredViewAsType(source, R.id.ll_chose_address, "field 'llChoseAddress'", LinearLayout.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.editRmk = Utils.findRequiredViewAsType(source, R.id.edit_rmk, "field 'editRmk'", EditText.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    // rcvImg and scrollview are bound with their androidx RecyclerView and NestedScrollView types.
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
    target.llFrontCover = Utils.findRequiredViewAsType(source, R.id.ll_frontCover, "field 'llFrontCover'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseDoingActivity target = this.target;
    // Throws if unbind has already run, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity holds no view
    // references after unbind.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.rlTop = null;
    target.btConfirm = null;
    target.editTitleValue = null;
    target.llTitle = null;
    target.tvTimeValue = null;
    target.llTime = null;
    target.tvEndTimeValue = null;
    target.llEndTime = null;
    target.edtPeopleValue = null;
    target.llPeople = null;
    target.rbOnline = null;
    target.rbOffline = null;
    target.rgType = null;
    target.llType = null;
    target.tvAddress = null;
    target.llChoseAddress = null;
    target.editAddress = null;
    target.editRmk = null;
    target.llAddress = null;
    target.rcvImg = null;
    target.llFrontCover = null;
    target.scrollview = null;
  }
}
