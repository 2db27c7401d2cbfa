/*
 * Stand-in for com.jude.rollviewpager (RollViewPager, not served): a pager that turns to the
 * next page every play delay while it is on screen, with page marks at its bottom.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

public class RollPagerView extends FrameLayout {
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, playDelay);
        }
    };
    private StaticPagerAdapter adapter;
    private OnItemClickListener itemClickListener;
    private HintView hintView;
    private int playDelay = 3000;

    public RollPagerView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    public void setPlayDelay(int delay) {
        // The new delay takes effect only after the turn already posted has run, unlike the
        // library, which restarts play with it at once.
        playDelay = delay;
    }

    /** How long the slide to the next page takes; the pager's own slide is kept. */
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(StaticPagerAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnItemClickListener(itemClickListener);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initHint();
            }
        });
        viewPager.setAdapter(adapter);
        initHint();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setHintView(HintView hintView) {
        if (this.hintView instanceof View) {
            removeView((View) this.hintView);
        }
        this.hintView = hintView;
        if (hintView instanceof View) {
            addView((View) hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        initHint();
    }

    private void initHint() {
        if (hintView != null && adapter != null) {
            hintView.initView(adapter.getCount(), Gravity.CENTER_HORIZONTAL);
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(turn, playDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
