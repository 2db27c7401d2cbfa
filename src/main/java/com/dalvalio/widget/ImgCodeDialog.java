/*
 * A dialog that shows a code image, collects typed text and reports it through OnCloseListener.
 * onCreate inflates the layout and binds the image and the three clickable views. The confirm
 * button hands the text to the listener, and a tap on the image asks the listener for a new image,
 * which can then be shown with refrashImg.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvalio.R;

public class ImgCodeDialog extends Dialog implements View.OnClickListener {

    private EditText editImgCode;
    private ImageView ivCode;
    private Context mContext;
    private OnCloseListener listener;
    /**
     * Shown by initView when the dialog is created, so later images must go through refrashImg.
     */
    private Bitmap image;

    public ImgCodeDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ImgCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ImgCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The only constructor that sets listener and image.
     */
    public ImgCodeDialog(Context context, Bitmap bitmap, OnCloseListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
        image = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img_code);
        setCancelable(true);
        // initView must run after setContentView, because its lookups search the inflated layout.
        initView();
    }

    private void initView() {
        editImgCode = findViewById(R.id.edit_img_code);
        ivCode = findViewById(R.id.iv_code);
        TextView btnLeft = findViewById(R.id.btn_left);
        TextView btnRight = findViewById(R.id.btn_right);
        ivCode.setImageBitmap(image);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        ivCode.setOnClickListener(this);
    }

    /**
     * ivCode is bound only in onCreate, so calling this before the dialog has first been shown
     * throws a NullPointerException.
     */
    public void refrashImg(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // The right button dismisses the dialog whether or not text was entered. Empty text is not
        // passed on.
        if (v.getId() == R.id.btn_right) {
            if (listener != null && !TextUtils.isEmpty(editImgCode.getText())) {
                listener.onClick(editImgCode.getText().toString());
            }
            dismiss();
        } else if (v.getId() == R.id.btn_left) {
            dismiss();
        } else if (v.getId() == R.id.iv_code) {
            if (listener != null) {
                listener.changeImg();
            }
        }
    }


    /**
     * onClick receives the non-empty typed text on confirm, and changeImg is called on each image
     * tap.
     */
    public interface OnCloseListener {
        void onClick(String text);

        void changeImg();
    }
}
