package com.dalvalio.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvalio.R;

/**
 * The app's pop-up dialogs. One shows at a time: showing a new one closes the last, and
 * hideDialog() closes it.
 */
public class DialogUtils {

    private static Dialog dialog;

    /**
     * Shows the view in a dialog without title; cancelable lets back and outside taps close it.
     */
    public static void showCustomViewDialog(Activity activity, View view, boolean cancelable) {
        hideDialog();
        dialog = new Dialog(activity, R.style.Msg_Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * A message with buttons: okText runs okListener and, when btnCount is 2, cancelText runs
     * cancelListener. The dialog is widthScale of the screen wide and at least minHeight dp high;
     * cancelable lets back and outside taps close it. The listeners close it with hideDialog().
     *
     * @param style the caller's look; the dialog here has one look for every style
     */
    public static void showDialog(Activity activity, String msg, String okText, String cancelText, int btnCount,
                                  float widthScale, int style, float minHeight, boolean cancelable,
                                  View.OnClickListener okListener, View.OnClickListener cancelListener) {
        hideDialog();
        dialog = new Dialog(activity, R.style.Msg_Dialog);
        dialog.setContentView(R.layout.dialog_msg);
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
        TextView content = dialog.findViewById(R.id.tv_content);
        content.setText(msg);
        content.setMinHeight((int) (minHeight * activity.getResources().getDisplayMetrics().density));
        TextView ok = dialog.findViewById(R.id.btn_left);
        ok.setText(okText);
        ok.setOnClickListener(okListener);
        TextView cancel = dialog.findViewById(R.id.btn_right);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
        cancel.setVisibility(btnCount == 2 ? View.VISIBLE : View.GONE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * widthScale);
        dialog.getWindow().setAttributes(lp);
    }
}
