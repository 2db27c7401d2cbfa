/*
 * Keeps at most one progress dialog in a static field. Each show dismisses the previous dialog
 * first. dismissProgressDialog clears the field whether or not the dialog was still on screen.
 */
package com.dalvalio.neliveplayer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * One progress dialog at a time for the player and live screens: showing a new one closes the one
 * before.
 */
public class DialogMaker {

    /**
     * Keeps a reference to the dialog, and through it its Context, until the dialog is dismissed
     * or replaced.
     */
    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String title, String message,
                                                    boolean canCancel, DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancel);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean canCancel) {
        // A shorthand with no title and no cancel listener.
        return showProgressDialog(context, null, message, canCancel, null);
    }

    public static void dismissProgressDialog() {
        // isShowing skips dismissing a dialog the user has already cancelled, but the field is
        // cleared either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
