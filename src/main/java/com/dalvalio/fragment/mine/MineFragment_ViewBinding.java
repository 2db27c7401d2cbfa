/*
 * Looks up the views MineFragment uses in an inflated layout and stores each one in the fragment's
 * matching field, then clears those same fields in unbind() so the fragment stops holding the
 * views. The constructor does every lookup at once and is marked to run on the UI thread. unbind()
 * works only once per instance, because it drops the target reference before it nulls the fields.
 * The fields are written directly from outside the fragment, so the ids, types and field names
 * here must stay in step with the fragment's declarations and the layout.
 */
package com.dalvalio.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and set to null by unbind(), and that
   * null is how a second unbind() call is detected.
   */
  private MineFragment target;

  /**
   * Each ButterKnife lookup searches the source tree by id and throws IllegalStateException naming
   * the quoted field when the id is absent. A layout missing any of these ids therefore fails here
   * at bind time rather than later with a null field. The assignments run in order, so a failure
   * partway leaves the earlier fields already set.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // viewTop is fetched with no type check, so it is only available as a plain View.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // The AsType lookups also cast to the given class and fail the same way when the view at that
    // id has a different type.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llLogined = Utils.findRequiredViewAsType(source, R.id.ll_logined, "field 'llLogined'", LinearLayout.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llJifen = Utils.findRequiredViewAsType(source, R.id.ll_jifen, "field 'llJifen'", LinearLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.llShoucan = Utils.findRequiredViewAsType(source, R.id.ll_shoucan, "field 'llShoucan'", LinearLayout.class);
    target.tvInternalCourses = Utils.findRequiredViewAsType(source, R.id.tv_internal_courses, "field 'tvInternalCourses'", TextView.class);
    target.llInternalCourses = Utils.findRequiredViewAsType(source, R.id.ll_internal_courses, "field 'llInternalCourses'", LinearLayout.class);
    target.llBusinessPackageOrder = Utils.findRequiredViewAsType(source, R.id.ll_business_package_order, "field 'llBusinessPackageOrder'", LinearLayout.class);
    target.llEnterprisePackageManagement = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_package_management, "field 'llEnterprisePackageManagement'", LinearLayout.class);
    target.llCorporateExamManagement = Utils.findRequiredViewAsType(source, R.id.ll_corporate_exam_management, "field 'llCorporateExamManagement'", LinearLayout.class);
    target.llEnterprisePersonnelManagement = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_personnel_management, "field 'llEnterprisePersonnelManagement'", LinearLayout.class);
    target.llCouponManagement = Utils.findRequiredViewAsType(source, R.id.ll_coupon_management, "field 'llCouponManagement'", LinearLayout.class);
    // cvCompany and cvTeacher must be androidx CardView elements in the layout. Changing either
    // element to another view type would make this cast fail when the fragment binds.
    target.cvCompany = Utils.findRequiredViewAsType(source, R.id.cv_company, "field 'cvCompany'", CardView.class);
    target.llCourseManagement = Utils.findRequiredViewAsType(source, R.id.ll_course_management, "field 'llCourseManagement'", LinearLayout.class);
    target.llExaminationManagement = Utils.findRequiredViewAsType(source, R.id.ll_examination_management, "field 'llExaminationManagement'", LinearLayout.class);
    target.llOrderManagement = Utils.findRequiredViewAsType(source, R.id.ll_order_management, "field 'llOrderManagement'", LinearLayout.class);
    target.cvTeacher = Utils.findRequiredViewAsType(source, R.id.cv_teacher, "field 'cvTeacher'", CardView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.tvMyCourse = Utils.findRequiredViewAsType(source, R.id.tv_my_course, "field 'tvMyCourse'", TextView.class);
    target.llWodekechen = Utils.findRequiredViewAsType(source, R.id.ll_wodekechen, "field 'llWodekechen'", LinearLayout.class);
    target.llWodekaoshi = Utils.findRequiredViewAsType(source, R.id.ll_wodekaoshi, "field 'llWodekaoshi'", LinearLayout.class);
    target.tvCertificate = Utils.findRequiredViewAsType(source, R.id.tv_certificate, "field 'tvCertificate'", TextView.class);
    target.llCertificate = Utils.findRequiredViewAsType(source, R.id.ll_certificate, "field 'llCertificate'", LinearLayout.class);
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    target.llWodeguanzhu = Utils.findRequiredViewAsType(source, R.id.ll_wodeguanzhu, "field 'llWodeguanzhu'", LinearLayout.class);
    target.tvMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
    target.llWodedingdan = Utils.findRequiredViewAsType(source, R.id.ll_wodedingdan, "field 'llWodedingdan'", LinearLayout.class);
    target.tvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    target.llWodeqianbao = Utils.findRequiredViewAsType(source, R.id.ll_wodeqianbao, "field 'llWodeqianbao'", LinearLayout.class);
    target.llShezhi = Utils.findRequiredViewAsType(source, R.id.ll_shezhi, "field 'llShezhi'", LinearLayout.class);
    target.llYinsizhengc = Utils.findRequiredViewAsType(source, R.id.ll_yinsizhengc, "field 'llYinsizhengc'", LinearLayout.class);
    target.llTueijian = Utils.findRequiredViewAsType(source, R.id.ll_tueijian, "field 'llTueijian'", LinearLayout.class);
    target.lianxiwomen = Utils.findRequiredViewAsType(source, R.id.lianxiwomen, "field 'lianxiwomen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before this.target is cleared, so the nulling below still
    // reaches the fragment. A second call finds null and throws instead of doing nothing.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to the constructor without
    // a matching line here would keep its view alive after unbind.
    target.viewTop = null;
    target.ivRight = null;
    target.ivHead = null;
    target.tvUnlogin = null;
    target.tvName = null;
    target.llLogined = null;
    target.rlLogin = null;
    target.tvScore = null;
    target.llJifen = null;
    target.tvCollect = null;
    target.llShoucan = null;
    target.tvInternalCourses = null;
    target.llInternalCourses = null;
    target.llBusinessPackageOrder = null;
    target.llEnterprisePackageManagement = null;
    target.llCorporateExamManagement = null;
    target.llEnterprisePersonnelManagement = null;
    target.llCouponManagement = null;
    target.cvCompany = null;
    target.llCourseManagement = null;
    target.llExaminationManagement = null;
    target.llOrderManagement = null;
    target.cvTeacher = null;
    target.tvHistory = null;
    target.llHistory = null;
    target.tvMyCourse = null;
    target.llWodekechen = null;
    target.llWodekaoshi = null;
    target.tvCertificate = null;
    target.llCertificate = null;
    target.tvGuanzhu = null;
    target.llWodeguanzhu = null;
    target.tvMyOrder = null;
    target.llWodedingdan = null;
    target.tvMyWallet = null;
    target.llWodeqianbao = null;
    target.llShezhi = null;
    target.llYinsizhengc = null;
    target.llTueijian = null;
    target.lianxiwomen = null;
  }
}
