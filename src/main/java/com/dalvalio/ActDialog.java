/*
 * Shows a dialog in the Msg_Dialog style with a title, a text and two buttons; both buttons only
 * dismiss it, so a caller that must react has to watch the dismissal or replace the listeners
 * after onCreate.
 */
package com.dalvalio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * A dialog about an activity (event): title, text, and cancel/ok buttons that close it.
 */
public class ActDialog extends Dialog {

    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    View viewLine;
    TextView tvOk;

    public ActDialog(Context context) {
        super(context, R.style.Msg_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_act);
        ButterKnife.bind(this);
        tvCancel.setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(v -> dismiss());
    }
}
