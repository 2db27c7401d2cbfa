/*
 * Builds a Dialog from the dialog_msg layout, fills its title, message and buttons, and shows it
 * before the constructor returns. Button listeners are read when a button is tapped, so they can
 * be set after construction. The box closes on its own only when the tapped button has no
 * listener.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvalio.R;

/**
 * A message box that shows as soon as it is made: one button that closes it, or a left and a
 * right button whose listeners decide what happens.
 */
public class MsgDialog {

    public interface LeftBtnClickListener {
        void onClick();
    }

    public interface RightBtnClickListener {
        void onClick();
    }

    private final Dialog dialog;
    private final TextView tvMsg;
    private LeftBtnClickListener leftListener;
    private RightBtnClickListener rightListener;

    /**
     * One button, btnText, that closes the box.
     */
    public MsgDialog(Context context, String btnText, String title, String msg) {
        // The arguments are reordered for the two-button constructor: btnText becomes the left
        // button's text, and a null right text hides the right button.
        this(context, title, btnText, null, msg);
    }

    /**
     * Two buttons; without a listener a button just closes the box.
     */
    public MsgDialog(Context context, String title, String leftText, String rightText, String msg) {
        dialog = new Dialog(context, R.style.Msg_Dialog);
        dialog.setContentView(R.layout.dialog_msg);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // A null or empty title hides the title row instead of leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMsg = dialog.findViewById(R.id.tv_content);
        tvMsg.setText(msg);
        Button left = dialog.findViewById(R.id.btn_left);
        left.setText(leftText);
        // When a listener is set, the box stays open, so the listener must call dismiss() itself
        // if the box should close.
        left.setOnClickListener(v -> {
            if (leftListener != null) {
                leftListener.onClick();
            } else {
                dismiss();
            }
        });
        Button right = dialog.findViewById(R.id.btn_right);
        // Only null hides the button; an empty string still shows a blank right button.
        right.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        right.setText(rightText);
        right.setOnClickListener(v -> {
            if (rightListener != null) {
                rightListener.onClick();
            } else {
                dismiss();
            }
        });
        dialog.show();
    }

    public void setMsgText(String msg) {
        tvMsg.setText(msg);
    }

    public void setLeftBtnClickListener(LeftBtnClickListener listener) {
        leftListener = listener;
    }

    public void setRightClickListener(RightBtnClickListener listener) {
        rightListener = listener;
    }

    /**
     * Shows the same box again after dismiss(), keeping its texts and listeners.
     */
    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
