/*
 * Stand-in for BGAQRCode-Android 1.3 (cn.bingoogolapple.qrcode.core.QRCodeView), whose 1.2/1.3
 * line no registry serves (the served 1.1.x lacks the members the app calls). There is no camera
 * here: the camera, flashlight and spotting calls only keep their state, and a code reaches the
 * delegate only from decodeQRCode(path), which reads the picture with zxing (ZXingView).
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    /** Told of each scan result (null when the picture holds no code) and of the camera. */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mFlashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        closeFlashlight();
        mCameraOpen = false;
    }

    public void startSpot() {
        mSpotting = mCameraOpen;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public void openFlashlight() {
        mFlashlight = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashlight = false;
    }

    public boolean isFlashlightOpen() {
        return mFlashlight;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Reads the code in the picture at path and hands it to the delegate on the main thread. */
    public void decodeQRCode(final String path) {
        final String result = processBitmapData(path);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(result);
            }
        });
    }

    protected abstract String processBitmapData(String path);
}
