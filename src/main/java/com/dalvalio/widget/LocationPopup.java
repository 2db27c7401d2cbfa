/*
 * Shows an inflated layout resource in a popup window that is focusable, closes on outside touches
 * and reports each dismissal to an optional listener. The width is one third of the screen width
 * and the height wraps the content. The popup can open at absolute coordinates or as a drop-down
 * under an anchor view.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalvalio.util.ScreenUtils;

/**
 * 位置Popup
 */
public class LocationPopup extends PopupWindow {

    /**
     * Read only when the popup is dismissed, so a listener set after construction still takes
     * effect; while it is null, dismissal is silent.
     */
    public PopupDissmiss mPopupDissmis;
    private Context mContext;
    private int mViewId;
    public View mView;
    public int mViewWidht;
    public int mViewHight;

    public void setmPopupDissmis(PopupDissmiss listener){
        mPopupDissmis=listener;
    }


    public interface PopupDissmiss{
        void onPopupDissmiss();
    }

    public LocationPopup(Context context, int mViewId) {
        this.mContext = context;
        this.mViewId = mViewId;
        this.setTouchable(true);
        this.setFocusable(true);//拦截返回键
        this.setOutsideTouchable(true); //点击布局外侧取消dialog
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // PopupWindow applies outside-touch dismissal through its background, so a drawable is set
        // even though nothing visible is drawn.
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPopupDissmis != null) {
                    mPopupDissmis.onPopupDissmiss();
                }
            }
        });
        // Inflated with a null parent, so the layout's root size attributes are not applied; the
        // popup's own width and height decide the size.
        mView = View.inflate(mContext, mViewId, null);
        // Replaces the wrap-content width set above, for example 1080 px screen / 3 = 360 px.
        setWidth(ScreenUtils.getScreenWidth(mContext)/3);

        this.setContentView(mView);//显示内容
    }

    /**
     * 在指定坐标显示（未显示时）
     */
    public void show(View v, int x, int y){
        // A popup that is already showing is left where it is rather than shown again.
        if (!isShowing()) {
            showAtLocation(v, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Unlike the coordinate overload, this one does not check isShowing first.
     */
    public void show(View v){
        showAsDropDown(v);
    }

}
