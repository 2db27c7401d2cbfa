/*
 * The constructor runs 54 lookups, each assigning one field of the target from the view with the
 * matching id under `source`, and `unbind` nulls the same 54 fields. Call order matters: bind
 * after the activity's layout is set, use the fields, then unbind exactly once. Field names, ids
 * and view classes are tied to the layout, so renaming an id or changing a view's type in the
 * layout needs the matching line here.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

/**
 * Binds FillInfoActivity's view fields to its layout (the binder ButterKnife's processor makes
 * from the @BindView fields), and unbind() clears them again.
 */
public class FillInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set only while the bindings are live; `unbind` uses its null state to reject a second call.
   */
  private FillInfoActivity target;

  @UiThread
  public FillInfoActivity_ViewBinding(FillInfoActivity target) {
    // The window's decor view is used as the root, so the activity must already have called
    // `setContentView`, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillInfoActivity_ViewBinding(FillInfoActivity target, View source) {
    // If any lookup below throws, construction fails and the fields assigned so far stay set on
    // the target.
    this.target = target;

    // Each call finds the view by id under `source`, casts it to the given class and throws
    // IllegalStateException quoting the field text when the id is absent or the class does not
    // match; the quoted text only appears in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // These first six ids (back, title-bar image, title, other icon, search, other text) are the
    // same title-bar ids that `CourseManageActivity_ViewBinding` binds, so a change to that shared
    // bar affects both binders.
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    // The field name is taken as is, while its id is tv_nickname_value and its row is ll_nickname;
    // the two halves of a pair need not share a suffix.
    target.tvNicknameValue = Utils.findRequiredViewAsType(source, R.id.tv_nickname_value, "field 'tvNicknameValue'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.llBirth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    // `tvCity` has no ll_ partner in this list, and `llUser` is bound without a text field.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    // The layout's view at bt_confirm must be a Button or a subclass, or the cast check fails.
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    target.llLecturer = Utils.findRequiredViewAsType(source, R.id.ll_lecturer, "field 'llLecturer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.llIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_introduction, "field 'llIntroduction'", LinearLayout.class);
    // Resource ids are matched exactly, so the mixed-case tv_businessExperience and
    // ll_businessExperience must keep this spelling in the layout.
    target.tvBusinessExperience = Utils.findRequiredViewAsType(source, R.id.tv_businessExperience, "field 'tvBusinessExperience'", TextView.class);
    target.llBusinessExperience = Utils.findRequiredViewAsType(source, R.id.ll_businessExperience, "field 'llBusinessExperience'", LinearLayout.class);
    // Bound as a plain LinearLayout with no text field of its own.
    target.llQiye = Utils.findRequiredViewAsType(source, R.id.ll_qiye, "field 'llQiye'", LinearLayout.class);
    target.tvCompanyContact = Utils.findRequiredViewAsType(source, R.id.tv_company_contact, "field 'tvCompanyContact'", TextView.class);
    target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
    target.llRealName = Utils.findRequiredViewAsType(source, R.id.ll_real_name, "field 'llRealName'", LinearLayout.class);
    target.llContactNumber = Utils.findRequiredViewAsType(source, R.id.ll_contact_number, "field 'llContactNumber'", LinearLayout.class);
    // Same ids as the time row in `CourseManageActivity_ViewBinding`, but each binder searches
    // only its own activity's views, so the two never clash.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // These text fields are bound after their container rows above; each lookup is independent, so
    // the order of these lines has no effect.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvJoinCompany = Utils.findRequiredViewAsType(source, R.id.tv_join_company, "field 'tvJoinCompany'", TextView.class);
    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.llCompanyApprove = Utils.findRequiredViewAsType(source, R.id.ll_company_approve, "field 'llCompanyApprove'", LinearLayout.class);
    // Bound as an ImageView, unlike the text fields around it, so the layout must keep an image at
    // this id.
    target.ivCompanyApprove = Utils.findRequiredViewAsType(source, R.id.iv_company_approve, "field 'ivCompanyApprove'", ImageView.class);
    target.llCompanyIntroduction = Utils.findRequiredViewAsType(source, R.id.ll_company_introduction, "field 'llCompanyIntroduction'", LinearLayout.class);
    target.tvCompanyIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_company_introduction, "field 'tvCompanyIntroduction'", TextView.class);
    target.tvCompanyNo = Utils.findRequiredViewAsType(source, R.id.tv_company_no, "field 'tvCompanyNo'", TextView.class);
    target.llIdCard = Utils.findRequiredViewAsType(source, R.id.ll_id_card, "field 'llIdCard'", LinearLayout.class);
    // Last of the 54 lookups; a field added above needs a matching null line in `unbind` as well.
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FillInfoActivity target = this.target;
    // Throws rather than returning quietly, so a double unbind shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the activity before the fields are cleared.
    this.target = null;

    // Nulling in the same order as binding makes it easy to check that the two lists match one for
    // one.
    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.ivOther = null;
    target.ivSearch = null;
    target.tvOther = null;
    target.llContent = null;
    target.ivTag = null;
    target.tvHead = null;
    target.ivHead = null;
    target.llHead = null;
    target.tvNicknameValue = null;
    target.llNickname = null;
    target.tvJob = null;
    target.llJob = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBirth = null;
    target.llBirth = null;
    target.tvAdd = null;
    target.llAdd = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.tvCity = null;
    target.llUser = null;
    target.btConfirm = null;
    target.llLecturer = null;
    target.tvEmail = null;
    target.llEmail = null;
    target.tvEducation = null;
    target.llEducation = null;
    target.tvIntroduction = null;
    target.llIntroduction = null;
    target.tvBusinessExperience = null;
    target.llBusinessExperience = null;
    target.llQiye = null;
    target.tvCompanyContact = null;
    target.llJoinCompany = null;
    target.llRealName = null;
    target.llContactNumber = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvCompanyName = null;
    target.tvCompanyPhone = null;
    target.tvJoinCompany = null;
    target.tvContactNumber = null;
    target.tvRealName = null;
    target.llCompanyApprove = null;
    target.ivCompanyApprove = null;
    target.llCompanyIntroduction = null;
    target.tvCompanyIntroduction = null;
    target.tvCompanyNo = null;
    target.llIdCard = null;
    // After this line the activity holds no bound views; using any of these fields afterwards
    // gives null.
    target.tvIdCard = null;
  }
}
