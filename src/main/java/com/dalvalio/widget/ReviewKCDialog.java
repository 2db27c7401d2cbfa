/*
 * Shows a dialog that cannot be cancelled, with a text field and two buttons. The left button
 * passes the dialog and the typed text to the listener, then dismisses it. The right button only
 * dismisses. The views are looked up in onCreate, so the field exists only once the dialog has
 * been created.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvalio.R;

public class ReviewKCDialog extends Dialog implements View.OnClickListener {
    private EditText editInput;
    /**
     * Called without a null check, so a listener must be supplied.
     */
    private OnCloseListener onCloseListener;
    private Context mContext;

    public ReviewKCDialog(@NonNull Context context, OnCloseListener onCloseListener) {
        super(context);
        this.mContext = context;
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reviewkc);
        // The back key and outside touches cannot close the dialog; only the two buttons can.
        setCancelable(false);

        initView();
    }

    private void initView() {
        editInput = findViewById(R.id.edit_password);//输入的密码

        TextView btnLeft =  findViewById(R.id.bt_left);
        TextView btnRight =  findViewById(R.id.bt_right);

        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_left) {
            // The listener runs before dismiss, so it receives the dialog while it is still
            // showing.
            onCloseListener.onOkClick(this,editInput.getText().toString());
            dismiss();
        } else if (view.getId() == R.id.bt_right) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onOkClick(Dialog dialog,String inputString);
    }
}
