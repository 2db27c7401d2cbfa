/*
 * A placeholder panel that switches between an empty-course message, an empty-content message and
 * a network error with a retry button. The two-argument constructor builds one image, two text
 * views and a button once. Each state method clears the children, re-adds the ones it needs and
 * makes the panel visible. The three layout-param objects are shared with those views, so margin
 * changes made by a state method move the existing views.
 */
package com.dalvalio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.R;

public class EmptyView extends LinearLayout {

    private Context mContext;

    /**
     * Delegates to the two-argument constructor, where every child view is created.
     */
    public EmptyView(Context context) {
        this(context, null);
    }

    private ImageView emptyImage;
    private TextView emptyText1, emptyText2, emptyButton;
    /**
     * lp belongs to the image and lp2 to the second text. lp1 is shared by the first text and the
     * button, so changing lp1.topMargin moves both.
     */
    LinearLayout.LayoutParams lp1, lp2, lp;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.white));
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // These starting margins hold only until a state method overwrites them.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.image_thumbnail_size);

        emptyImage = new ImageView(getContext());
        emptyImage.setLayoutParams(lp);
        lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.topMargin = getResources().getDimensionPixelOffset(R.dimen.empty_kecheng);
        emptyText1 = new TextView(getContext());
        emptyText1.setLayoutParams(lp1);
        emptyText1.setTextColor(getResources().getColor(R.color.black));
        // With COMPLEX_UNIT_PX the dimen value is taken as pixels already, so it is not scaled a
        // second time.
        emptyText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.first_text_size));
        lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.empty_kecheng1);
        emptyText2 = new TextView(getContext());
        emptyText2.setLayoutParams(lp2);
        emptyText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.header_footer_top_bottom_padding));
        emptyText2.setTextColor(getResources().getColor(R.color.black));
        // Created here but added to the panel only by netError.
        emptyButton = new Button(getContext());
        emptyButton.setLayoutParams(lp1);
        emptyButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.second_text_size),
                getResources().getDimensionPixelOffset(R.dimen.btn_corner),
                getResources().getDimensionPixelOffset(R.dimen.second_text_size),
                getResources().getDimensionPixelOffset(R.dimen.btn_corner));
        emptyButton.setTextColor(getResources().getColor(R.color.white));
        emptyButton.setBackgroundColor(getResources().getColor(R.color.btn_red));
    }


    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Only this method sets lp.leftMargin, and no other method resets it, so the image keeps that
     * offset in any state shown afterwards.
     */
    public void keChengListEmpty(RetryListenser listenser) {
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.empty_kecheng);
        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.indicator_right_padding);
        lp1.topMargin = getResources().getDimensionPixelOffset(R.dimen.indicator_right_padding);
        lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.field_margin_right);
        // Clearing first lets each state method run any number of times. Re-adding a view that
        // still has a parent would throw IllegalStateException.
        removeAllViews();
        emptyImage.setImageResource(R.drawable.ic_launcher);
        addView(emptyImage);
        emptyText1.setText("暂时还没有此类型的课程哦!");
        addView(emptyText1);
        emptyText2.setText("去看看其他类型的课程吧!");
        addView(emptyText2);
        setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same image as keChengListEmpty, but the texts come from string resources, and no
     * button is added.
     */
    public void contentEmpty() {
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.empty_kecheng1);
        lp1.topMargin = getResources().getDimensionPixelOffset(R.dimen.indicator_right_padding);
        lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.indicator_right_padding);
        removeAllViews();
        emptyImage.setImageResource(R.drawable.ic_launcher);
        addView(emptyImage);
        emptyText1.setText(mContext.getString(R.string.no_content_at_this_time));
        emptyText2.setText(mContext.getString(R.string.let_s_take_a_look_at_other_places));
        addView(emptyText1);
        addView(emptyText2);
        setVisibility(View.VISIBLE);
    }


    public interface RetryListenser {
        void rety();
    }

    /**
     * The only state that adds the button, so only here can the user trigger a retry.
     */
    public void netError(final RetryListenser retryListenser) {
        removeAllViews();
        emptyImage.setImageResource(R.drawable.net_error_icon);
        addView(emptyImage);
        emptyText1.setText("网络加载失败了~");
        addView(emptyText1);
        emptyText2.setText("可以点击下面的按钮再试试");
        addView(emptyText2);
        emptyButton.setText("再试试");
        // getDimension returns the size as float pixels, which matches the COMPLEX_UNIT_PX unit.
        emptyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.field_margin_right));
        emptyButton.setPadding(getResources().getDimensionPixelOffset(R.dimen.field_margin_right),
                getResources().getDimensionPixelOffset(R.dimen.default_vertical_padding),
                getResources().getDimensionPixelOffset(R.dimen.field_margin_right),
                getResources().getDimensionPixelOffset(R.dimen.default_vertical_padding));
        // Each call replaces the previous click listener, so only the most recent retryListenser
        // receives rety.
        emptyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                retryListenser.rety();
            }
        });
        addView(emptyButton);
        setVisibility(View.VISIBLE);
    }

}
