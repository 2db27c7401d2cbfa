package com.dalvalio.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dalvalio.R;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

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
    public static void showDialog(Context activity, String msg, String okText, String cancelText, int btnCount,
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

    /**
     * Shows the view in a dialog sized as parts of the screen (sizeMode 2, the only one the screens
     * use): widthScale of its width, heightScale of its height (0 fits the content), placed by
     * gravity.
     */
    public static void showCustomViewDialog(Activity activity, View view, int sizeMode, float widthScale,
                                            int gravity, float heightScale, boolean cancelable) {
        showCustomViewDialog(activity, view, cancelable);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        window.setLayout((int) (screen.widthPixels * widthScale),
                heightScale > 0 ? (int) (screen.heightPixels * heightScale) : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gravity != Gravity.NO_GRAVITY) {
            window.setGravity(gravity);
        }
    }

    /**
     * A "loading" box while a request runs; hideDialog() closes it.
     */
    public static void showProgressDialog(Activity activity, boolean cancelable) {
        showCustomViewDialog(activity, LayoutInflater.from(activity).inflate(R.layout.loading_custom, null), cancelable);
    }

    /** The "loading" box with its own text (e.g. an upload under way). */
    public static void showProgressDialog(Activity activity, String msg, boolean cancelable) {
        View view = LayoutInflater.from(activity).inflate(R.layout.loading_custom, null);
        ((TextView) view.findViewById(R.id.tv_loading)).setText(msg);
        showCustomViewDialog(activity, view, cancelable);
    }

    /**
     * A message box: title, then msg and extra (each on its own line when not empty), and a
     * button that closes it.
     */
    public static void showMsg(Activity activity, String title, String msg, String extra) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_msg, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        StringBuilder text = new StringBuilder(msg == null ? "" : msg);
        if (!TextUtils.isEmpty(extra)) {
            text.append(text.length() > 0 ? "\n" : "").append(extra);
        }
        TextView content = view.findViewById(R.id.tv_content);
        content.setText(text);
        content.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        Button ok = view.findViewById(R.id.btn_left);
        ok.setText(R.string.confirm);
        ok.setOnClickListener(v -> hideDialog());
        view.findViewById(R.id.btn_right).setVisibility(View.GONE);
        showCustomViewDialog(activity, view, true);
    }
}
