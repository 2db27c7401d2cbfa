package com.dalvalio.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalvalio.base.BaseActivity;

public class BaseBottomDialog extends BaseActivity {


    public View mDialogView;

    /**
     * Inflates layoutRes into the dialog and pins it full-width, content-high, at the bottom by
     * setting y to the display height. context must be an Activity because of the cast.
     * animStyleId is the window animation style.
     */
    public void initView(Context context, final Dialog mBottomDialog, int layoutRes, int animStyleId) {
        mDialogView = View.inflate(context,layoutRes, null);
        mBottomDialog.setContentView(mDialogView);
        Window dialogWindow = mBottomDialog.getWindow();
        dialogWindow.setWindowAnimations(animStyleId);  //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height =WindowManager.LayoutParams.WRAP_CONTENT;
        mBottomDialog.onWindowAttributesChanged(lp);
        mBottomDialog.setCanceledOnTouchOutside(true);
    }

    public void cancle(Dialog dialog) {
        // Guards make cancel and show no-ops when already in that state or given null.
        if (dialog != null && dialog.isShowing())
            dialog.cancel();
    }

    public void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing())
           dialog.show();
    }
}
