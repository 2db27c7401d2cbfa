/*
 * Binds LiveReadyActivity's view fields to views looked up by id under a root view, and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window. unbind
 * nulls the target first, so it works only once.
 */
package com.dalvalio.activity.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvalio.R;

public class LiveReadyActivity_ViewBinding implements Unbinder {
  private LiveReadyActivity target;

  @UiThread
  public LiveReadyActivity_ViewBinding(LiveReadyActivity target) {
    // Uses the decor view as root, so every id below must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveReadyActivity_ViewBinding(LiveReadyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivTitlebar = Utils.findRequiredViewAsType(source, R.id.iv_titlebar, "field 'ivTitlebar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.switchAudio = Utils.findRequiredViewAsType(source, R.id.switch_audio, "field 'switchAudio'", SwitchCompat.class);
    target.switchVideo = Utils.findRequiredViewAsType(source, R.id.switch_video, "field 'switchVideo'", SwitchCompat.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.itemQuality = Utils.findRequiredViewAsType(source, R.id.item_quality, "field 'itemQuality'", RelativeLayout.class);
    target.btnEnterRoom = Utils.findRequiredViewAsType(source, R.id.btn_enter_room, "field 'btnEnterRoom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveReadyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivTitlebar = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.switchAudio = null;
    target.switchVideo = null;
    target.tvQuality = null;
    target.itemQuality = null;
    target.btnEnterRoom = null;
  }
}
