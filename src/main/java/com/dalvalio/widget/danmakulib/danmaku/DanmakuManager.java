package com.dalvalio.widget.danmakulib.danmaku;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs danmaku lines over a video: each line sent scrolls from the right edge of the container
 * to the left on the next of the scroll lines, and is taken off when it has passed. It keeps the
 * lines on screen, up to the most it may show at once.
 */
public class DanmakuManager {

    /**
     * How the lines run: the time one takes to cross, the number of lines and their height.
     */
    public static class Config {
        private int durationScroll = 10000;
        private int maxScrollLine = 10;
        private int lineHeight = 60;

        public void setDurationScroll(int durationScroll) {
            this.durationScroll = durationScroll;
        }

        public void setMaxScrollLine(int maxScrollLine) {
            this.maxScrollLine = maxScrollLine;
        }

        public void setLineHeight(int lineHeight) {
            this.lineHeight = lineHeight;
        }
    }

    private static DanmakuManager instance;

    private final Config config = new Config();
    private final List<Danmaku> showing = new ArrayList<>();
    private Context context;
    private FrameLayout container;
    private int maxDanmakuSize = 100;
    private int nextLine;
    private WeakReference<FrameLayout> host;
    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            container = (FrameLayout) v;
            context = v.getContext();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            container = null;
            context = null;
        }
    };

    public static DanmakuManager getInstance() {
        if (instance == null) {
            instance = new DanmakuManager();
        }
        return instance;
    }

    /**
     * Lines are drawn in container from now on; the lines of an earlier container are dropped.
     */
    public void init(Context context, FrameLayout container) {
        FrameLayout old = host == null ? null : host.get();
        if (old != null) {
            old.removeOnAttachStateChangeListener(attachListener);
        }
        host = new WeakReference<>(container);
        container.addOnAttachStateChangeListener(attachListener);
        this.context = context;
        this.container = container;
        showing.clear();
        nextLine = 0;
    }

    public Config getConfig() {
        return config;
    }

    public void setMaxDanmakuSize(int maxDanmakuSize) {
        this.maxDanmakuSize = maxDanmakuSize;
    }

    /**
     * Starts the line across the container; it is left out when the most lines are on screen.
     */
    public void send(Danmaku danmaku) {
        if (container == null || showing.size() >= maxDanmakuSize) {
            return;
        }
        FrameLayout parent = container;
        TextView view = new TextView(context);
        view.setText(danmaku.text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.size);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(2, 1, 1, Color.BLACK);
        view.setSingleLine();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, config.lineHeight, Gravity.TOP | Gravity.START);
        params.topMargin = config.lineHeight * nextLine;
        nextLine = (nextLine + 1) % Math.max(1, config.maxScrollLine);
        parent.addView(view, params);
        showing.add(danmaku);

        int width = Math.max(parent.getWidth(), context.getResources().getDisplayMetrics().widthPixels);
        view.measure(0, 0);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -view.getMeasuredWidth());
        animator.setDuration(config.durationScroll);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(view);
                showing.remove(danmaku);
            }
        });
        animator.start();
    }
}
