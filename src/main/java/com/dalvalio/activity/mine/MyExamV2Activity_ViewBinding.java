/*
 * Binds MyExamV2Activity's view fields, wires its two row clicks and undoes both in unbind. For
 * rl_kecheng and rl_qiye_neibu, each view is found once with findRequiredView and cast to
 * RelativeLayout for the field. The view is also kept in rlKechengView or rlQiyeNeibuView and
 * given a DebouncingOnClickListener that forwards to target.onViewClicked. Keeping those views
 * lets unbind remove the listeners after the activity's fields are nulled.
 */
package com.dalvalio.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class MyExamV2Activity_ViewBinding implements Unbinder {
  private MyExamV2Activity target;

  /**
   * Held here, not read back from the activity, because unbind nulls the activity fields before
   * detaching listeners.
   */
  private View rlKechengView;
  private View rlQiyeNeibuView;

  @UiThread
  public MyExamV2Activity_ViewBinding(MyExamV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExamV2Activity_ViewBinding(final MyExamV2Activity target, View source) {
    this.target = target;

    // Reused for both clickable rows; each is cast separately for its typed field.
    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_kecheng, "field 'rlKecheng' and method 'onViewClicked'");
    target.rlKecheng = Utils.castView(view, R.id.rl_kecheng, "field 'rlKecheng'", RelativeLayout.class);
    rlKechengView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs; the anonymous class
    // captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qiye_neibu, "field 'rlQiyeNeibu' and method 'onViewClicked'");
    target.rlQiyeNeibu = Utils.castView(view, R.id.rl_qiye_neibu, "field 'rlQiyeNeibu'", RelativeLayout.class);
    rlQiyeNeibuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mian = Utils.findRequiredViewAsType(source, R.id.mian, "field 'mian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExamV2Activity target = this.target;
    // Bindings can be cleared only once.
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
    target.rlKecheng = null;
    target.rlQiyeNeibu = null;
    target.mian = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer reference the activity.
    rlKechengView.setOnClickListener(null);
    rlKechengView = null;
    rlQiyeNeibuView.setOnClickListener(null);
    rlQiyeNeibuView = null;
  }
}
