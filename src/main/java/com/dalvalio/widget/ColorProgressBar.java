package com.dalvalio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalvalio.R;

/**
 * A thin bar across the top of a web page that fills in the theme colour as the page loads
 * (progress 0 to 100).
 */
public class ColorProgressBar extends View {
    private final Paint mPaint = new Paint();
    private int mProgress;

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.theme_red));
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
    }
}
