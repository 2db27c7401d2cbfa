package com.dalvalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A corner label whose text is drawn turned by mDegrees about its centre (315 tilts it up to the
 * right, as on an ended campaign's cover).
 */
public class LeanTextView extends TextView {

    private int mDegrees;

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmDegrees(int degrees) {
        mDegrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
