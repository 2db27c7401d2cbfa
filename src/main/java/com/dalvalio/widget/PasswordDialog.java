/*
 * Collects a password of up to six digits from an on-screen keypad in a bottom dialog. Keypad
 * buttons append or delete characters in a non-focusable EditText. Its text watcher hands the
 * string to the listener whenever the length reaches six. The back button clears the text and
 * hides the dialog. The forgot-password link hides the dialog and opens VerifyActivity with
 * TYPE_FORGET.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dalvalio.R;
import com.dalvalio.activity.VerifyActivity;

/**
 * 密码输入
 *
 */

public class PasswordDialog extends BaseBottomDialog implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private EditText mEtPassword;
    /**
     * May be null; digits still fill the field, but nothing is delivered.
     */
    private onEnterPwdListener mListener;

    public PasswordDialog(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        mDialog = new Dialog(mContext, R.style.bottom_list_dialog);
        // The view lookups below go through the inherited mDialogView, so they must run after this
        // base call that loads dialog_password.
        initView(mContext, mDialog, R.layout.dialog_password, R.style.bottom_list_animstyle);
        mDialogView.findViewById(R.id.bt0).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt1).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt2).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt3).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt4).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt5).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt6).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt7).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt8).setOnClickListener(this);
        mDialogView.findViewById(R.id.bt9).setOnClickListener(this);
        mDialogView.findViewById(R.id.del).setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        mDialogView.findViewById(R.id.back).setOnClickListener(this);
        mEtPassword = (EditText) mDialogView.findViewById(R.id.password);
        // Without focus or clicks, the field never opens the system keyboard; its text changes
        // only through setText calls from the keypad handlers.
        mEtPassword.setFocusable(false);
        mEtPassword.setFocusableInTouchMode(false);
        mEtPassword.setClickable(false);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mListener != null) {
                    // Fires each time the length becomes exactly six. The text is not cleared
                    // after delivery, so extra digits are ignored until delete is pressed. Typing
                    // a digit again then fires the callback again. Clearing the field (length 0)
                    // never fires it.
                    if (editable.length() == 6) {
                        mListener.onEnterPwd(editable.toString());
                    }
                }
            }
        });
    }

    public void show() {
        // Opening and closing both go through base-class helpers, passing the dialog built in
        // initView.
        show(mDialog);
    }

    /**
     * 退出对话框
     */
    public void hide() {
        cancle(mDialog);
    }

    public interface onEnterPwdListener {
        void onEnterPwd(String password);
    }

    /**
     * 设置密码输入完成回调
     */
    public void setOnEnterPwdListener(onEnterPwdListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt0:
                inputNum(0);
                break;
            case R.id.bt1:
                inputNum(1);
                break;
            case R.id.bt2:
                inputNum(2);
                break;
            case R.id.bt3:
                inputNum(3);
                break;
            case R.id.bt4:
                inputNum(4);
                break;
            case R.id.bt5:
                inputNum(5);
                break;
            case R.id.bt6:
                inputNum(6);
                break;
            case R.id.bt7:
                inputNum(7);
                break;
            case R.id.bt8:
                inputNum(8);
                break;
            case R.id.bt9:
                inputNum(9);
                break;
            case R.id.del:
                // An empty field is left unchanged; otherwise the last character is dropped, for
                // example "1234" becomes "123".
                if (mEtPassword.getText().length() > 0) {
                    mEtPassword.setText(mEtPassword.getText().toString().substring(0, mEtPassword.getText().length() - 1));
                }
                break;
            case R.id.tv_forget_pwd:
                // The typed digits are kept here, whereas the back button clears them.
                hide();
                Intent intent = new Intent(mContext, VerifyActivity.class);
                intent.putExtra("type", VerifyActivity.TYPE_FORGET);
                mContext.startActivity(intent);
                break;
            case R.id.back:
                // Clearing before hiding makes the next show start empty; the resulting length 0
                // does not trigger the listener.
                mEtPassword.setText("");
                hide();
                break;
            default:
                break;
        }
    }

    /**
     * Appends the digit as text, for example "12" + 3 becomes "123"; once six characters are held,
     * further presses are ignored.
     */
    private void inputNum(int index) {
        if (mEtPassword.getText().length() < 6) {
            mEtPassword.setText(mEtPassword.getText().toString() + index);
        }
    }
}
