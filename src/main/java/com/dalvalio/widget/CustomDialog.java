/*
 * A Dialog without a title bar that can show a view passed in by the caller, and that reports key
 * presses to an optional listener before default handling. The view is attached in onCreate, not
 * in the constructor.
 */
package com.dalvalio.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class CustomDialog extends Dialog {

    Context context;
    View layoutRes;
    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, View layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * @param theme  the theme content resource
     */
    public CustomDialog(Context context,
                        int theme,View  layoutRes) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * backListener is told about every key that reaches onKeyDown, not only back. The super call
     * still runs afterwards, so a back press also cancels a cancelable dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(backListener!=null)
            backListener.onBackClick();


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which is why it precedes it
        // here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The one-argument constructor leaves layoutRes null, and then no content view is set
        // here.
        if (layoutRes != null)
            setContentView(layoutRes);
    }


    public interface OnDialogBackKeyDown {
        void onBackClick();
    }

    /**
     * Stays null until setOnBackListener, and onKeyDown checks for that.
     */
    public OnDialogBackKeyDown backListener;

    public void setOnBackListener(OnDialogBackKeyDown listener) {
        backListener = listener;
    }
}
