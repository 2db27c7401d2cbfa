/*
 * Stand-in for UMeng Share/Auth (com.umeng.socialize), which no registry serves. A plain sign-in
 * service that lets the code run: no platform's app is installed here, and a sign-in asked for
 * anyway ends with onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        com.umeng.socialize.utils.DeviceConfig.context = context.getApplicationContext();
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onError(platform, 0, new IllegalStateException(platform + " sign-in is not available"));
    }

    /** A platform's answer comes back through the screen's result; none is pending here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
