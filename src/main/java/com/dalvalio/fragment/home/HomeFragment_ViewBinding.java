/*
 * Binds the home fragment's views to its fields. The constructor looks up each view by id in the
 * given root and stores it on the fragment. unbind() later sets those same fields back to null.
 * The constructor must run before the fragment touches any bound field, and unbind() may run only
 * once per binding.
 */
package com.dalvalio.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;
import com.dalvalio.widget.RefreshLayout;
import com.youth.banner.Banner;

/**
 * Keeps the bound fragment so that unbind() clears exactly the fields this constructor filled.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value means the bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * Runs on the UI thread. Each lookup is a required one, so Butter Knife throws an exception
   * naming the field if the root holds no view with that id.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // viewTop is stored as a plain View, so no type check is made. The other lookups cast to the
    // class given and fail if the view found has a different type.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llConversation = Utils.findRequiredViewAsType(source, R.id.ll_conversation, "field 'llConversation'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rvButton = Utils.findRequiredViewAsType(source, R.id.rv_button, "field 'rvButton'", RecyclerView.class);
    target.rvNewCourse = Utils.findRequiredViewAsType(source, R.id.rv_new_course, "field 'rvNewCourse'", RecyclerView.class);
    target.llNewCourse = Utils.findRequiredViewAsType(source, R.id.ll_new_course, "field 'llNewCourse'", LinearLayout.class);
    target.llPromotionsTop = Utils.findRequiredViewAsType(source, R.id.ll_promotions_top, "field 'llPromotionsTop'", ConstraintLayout.class);
    target.rvPromotions = Utils.findRequiredViewAsType(source, R.id.rv_promotions, "field 'rvPromotions'", RecyclerView.class);
    target.clPromotions = Utils.findRequiredViewAsType(source, R.id.cl_promotions, "field 'clPromotions'", ConstraintLayout.class);
    target.llRecommendTop = Utils.findRequiredViewAsType(source, R.id.ll_recommend_top, "field 'llRecommendTop'", ConstraintLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.clRecommend = Utils.findRequiredViewAsType(source, R.id.cl_recommend, "field 'clRecommend'", ConstraintLayout.class);
    target.llPackageTop = Utils.findRequiredViewAsType(source, R.id.ll_package_top, "field 'llPackageTop'", ConstraintLayout.class);
    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rvPackage'", RecyclerView.class);
    target.clPackage = Utils.findRequiredViewAsType(source, R.id.cl_package, "field 'clPackage'", ConstraintLayout.class);
    target.llLecturerTop = Utils.findRequiredViewAsType(source, R.id.ll_lecturer_top, "field 'llLecturerTop'", ConstraintLayout.class);
    target.rvLecturer = Utils.findRequiredViewAsType(source, R.id.rv_lecturer, "field 'rvLecturer'", RecyclerView.class);
    target.clLecturer = Utils.findRequiredViewAsType(source, R.id.cl_lecturer, "field 'clLecturer'", ConstraintLayout.class);
    // Unlike the platform and AndroidX widgets bound here, the refresh container is the project's
    // own RefreshLayout type.
    target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", RefreshLayout.class);
    target.tvAllCourse = Utils.findRequiredViewAsType(source, R.id.tv_all_course, "field 'tvAllCourse'", TextView.class);
    target.tvMorePackage = Utils.findRequiredViewAsType(source, R.id.tv_more_package, "field 'tvMorePackage'", TextView.class);
    target.tvAllTeacher = Utils.findRequiredViewAsType(source, R.id.tv_all_teacher, "field 'tvAllTeacher'", TextView.class);
    target.tvMorePromotion = Utils.findRequiredViewAsType(source, R.id.tv_more_promotion, "field 'tvMorePromotion'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.llScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the fragment's fields, so the cleared state is recorded even
    // though the cleanup continues below.
    this.target = null;

    // Dropping every view reference lets the old view tree be collected while the fragment object
    // lives on.
    target.viewTop = null;
    target.tvSearch = null;
    target.llConversation = null;
    target.llTop = null;
    target.rvButton = null;
    target.rvNewCourse = null;
    target.llNewCourse = null;
    target.llPromotionsTop = null;
    target.rvPromotions = null;
    target.clPromotions = null;
    target.llRecommendTop = null;
    target.rvRecommend = null;
    target.clRecommend = null;
    target.llPackageTop = null;
    target.rvPackage = null;
    target.clPackage = null;
    target.llLecturerTop = null;
    target.rvLecturer = null;
    target.clLecturer = null;
    target.pullRefreshLayout = null;
    target.tvAllCourse = null;
    target.tvMorePackage = null;
    target.tvAllTeacher = null;
    target.tvMorePromotion = null;
    target.nestedScrollView = null;
    target.llScan = null;
    target.banner = null;
  }
}
