/*
 * Shows a modal dialog whose body text has two tappable, colored titles, each opening
 * CommonDesActivity with a different "type" extra, and two buttons that report the user's choice.
 * The constructor stores the context and listener. onCreate inflates the layout, turns off
 * cancelling and builds the styled text. A button tap calls the listener with false for the left
 * button or true for the right, then dismisses the dialog.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvalio.R;
import com.dalvalio.activity.CommonDesActivity;

public class XieYiDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * Must be non-null by the time a button is tapped, because onClick invokes it directly.
     */
    private OnCloseListener onCloseListener;


    public XieYiDialog(@NonNull Context context, OnCloseListener onCloseListener) {
        super(context);
        this.mContext = context;
        this.onCloseListener = onCloseListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xieyi);
        // Back presses cannot cancel the dialog, so the buttons are the way it closes.
        setCancelable(false);
        initView();
    }

    private void initView() {
        TextView tv_content = findViewById(R.id.tv_content);
        TextView bt_left = findViewById(R.id.bt_left);
        TextView bt_right = findViewById(R.id.bt_right);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
        String shilu = "请你务必审慎阅读、充分理解\"服务协议和隐私政策\"各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。\n" +
                "你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。";
        String xy = "《服务协议》";
        // The search includes the angle brackets, so it skips the earlier quoted mention that has
        // none. Each title must appear in the text, because indexOf returns -1 otherwise and
        // setSpan then rejects the range.
        int xy_index = shilu.indexOf(xy);
        String pr = "《隐私政策》";
        int pr_index = shilu.indexOf(pr);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(shilu);


        ClickableSpan clickableSpan_xieyi = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(mContext, CommonDesActivity.class);
                // The "type" extra tells the two targets apart: 2 here, 3 in the privacy span
                // below.
                intent.putExtra("type",2);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线

            }
        };
        ClickableSpan clickableSpan_privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(mContext, CommonDesActivity.class);
                intent.putExtra("type",3);
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);// 去掉下划线

            }
        };
        // The span runs from the index up to index plus length, exclusive, so a six-character
        // title gets a six-character clickable range.
        spannableStringBuilder.setSpan(clickableSpan_xieyi, xy_index, xy_index + xy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan_privacy, pr_index, pr_index + pr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Two span objects are used because setting one span object again on the same text moves
        // it rather than adding a copy.
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#8D2037"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#8D2037"));
        spannableStringBuilder.setSpan(span1, xy_index, xy_index + xy.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(span2, pr_index,
                pr_index + pr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableStringBuilder);
        // Without this movement method, the TextView does not pass taps on to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_left) {
            onCloseListener.onClick(this, false);
        } else if (view.getId() == R.id.bt_right) {
            onCloseListener.onClick(this, true);
        }
        // Runs after the listener call, so the listener sees the dialog still showing.
        dismiss();
    }

    public interface OnCloseListener {
        /**
         * confirm is true for the right button and false for the left.
         */
        void onClick(Dialog dialog, Boolean confirm);
    }
}
