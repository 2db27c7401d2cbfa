/*
 * Puts a floating badge over other apps and drives it only through EventBus events. FloatShow
 * builds the badge the first time and rewrites its count on every later event, FloatDismis removes
 * it, and StopFService stops the service. The service registers with EventBus in onCreate and
 * unregisters in onDestroy after removing any badge, so a destroyed service gets no more events. A
 * client that binds gets the service object itself through FloatingBinder.
 */
package com.dalvalio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvalio.event.CEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps a floating badge over other apps with the number of internal courses still to finish:
 * CEvent.FloatShow shows it, CEvent.FloatDismis hides it, CEvent.StopFService stops the service.
 */
public class FloatingService extends Service {

    private final FloatingBinder binder = new FloatingBinder();
    private WindowManager windowManager;
    /**
     * null whenever no badge is on screen; removeFloat resets it, so the next FloatShow builds and
     * adds a fresh view.
     */
    private TextView floatView;

    public class FloatingBinder extends Binder {
        public FloatingService getFloatingService() {
            return FloatingService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * MAIN thread mode because the handler creates, adds and changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.FloatShow event) {
        if (floatView == null) {
            floatView = new TextView(this);
            floatView.setBackgroundResource(R.drawable.bg_float);
            floatView.setTextColor(getResources().getColor(R.color.white));
            // From Android O on, only TYPE_APPLICATION_OVERLAY may draw over other apps, and older
            // systems get TYPE_PHONE; FLAG_NOT_FOCUSABLE leaves key input to the window
            // underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(floatView, params);
        }
        floatView.setText(getString(R.string.float_courses_left, event.count));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.FloatDismis event) {
        removeFloat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CEvent.StopFService event) {
        stopSelf();
    }

    private void removeFloat() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeFloat();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
