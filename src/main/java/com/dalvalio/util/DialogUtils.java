package com.dalvalio.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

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
}
