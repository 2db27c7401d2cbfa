/*
 * Wraps a PopupWindow configured through the nested builder. The builder's setters write straight
 * into a private CustomPopWindow, and create() builds the PopupWindow from the content view, so
 * setView must come before create. When dimming is enabled, showing the pop-up lowers the host
 * window's alpha. The PopupWindow's dismiss callback restores alpha 1 and then forwards to the
 * caller's listener. Dimming takes effect only when the context is an Activity.
 */
package com.dalvalio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A drop-down pop-up built with PopupWindowBuilder: its content view, whether the screen behind
 * darkens (and how far) while it shows, and what to do when it closes.
 */
public class CustomPopWindow {

    private final Context mContext;
    private View mContentView;
    private boolean mIsBackgroundDark;
    /**
     * The window alpha while the pop-up shows: 1 means no darkening, and 0.7 is the default.
     */
    private float mBackgroundDarkValue = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (mIsBackgroundDark) {
            setWindowAlpha(mBackgroundDarkValue);
        }
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * The height the pop-up's content takes.
     */
    public int getHeight() {
        // UNSPECIFIED passed as a whole measure spec equals size 0 in unspecified mode, so the
        // content takes its natural height. This works before the pop-up is shown.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return mContentView.getMeasuredHeight();
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            // The alpha applies to the whole activity window; 1 is fully opaque.
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    private CustomPopWindow build() {
        // Sized to its content and focusable, so the pop-up takes input while it is open.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a touch outside the pop-up
        // close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, whether from an outside touch, the back key or dissmiss(), passes
        // through here, so the dimming set in showAsDropDown is undone.
        mPopupWindow.setOnDismissListener(() -> {
            if (mIsBackgroundDark) {
                setWindowAlpha(1f);
            }
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return this;
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mPopWindow;

        public PopupWindowBuilder(Context context) {
            mPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkValue) {
            mPopWindow.mBackgroundDarkValue = darkValue;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mPopWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return mPopWindow.build();
        }
    }
}
