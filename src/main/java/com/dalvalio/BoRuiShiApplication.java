package com.dalvalio;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalvalio.bean.LoginInfo;
import com.dalvalio.mode.DataLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object: the logged-in user, the VIP state and the bound FloatingService, for
 * every screen to reach through getInstance().
 */
public class BoRuiShiApplication extends Application {

    private static BoRuiShiApplication instance;

    public LoginInfo user;
    public String vipStatus;
    public String imageUrl;
    private FloatingService mFloatingService;
    private final WindowManager.LayoutParams mywmParams = new WindowManager.LayoutParams();

    public static BoRuiShiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Logged in while the stored login has a user id; logging out stores none, which reads back
     * as "-1" (what the screens test for).
     */
    public boolean isLogin() {
        String userId = DataLoader.getInstance(this).getLoginInfo().userId;
        return !TextUtils.isEmpty(userId) && !"-1".equals(userId);
    }

    /** Where the floating window of a course page sits; each page sets it up before showing it. */
    public WindowManager.LayoutParams getMywmParams() {
        return mywmParams;
    }

    public void setmFloatingService(FloatingService floatingService) {
        mFloatingService = floatingService;
    }

    /**
     * Opens the login screen from a screen that needs a logged-in user.
     */
    public void appStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
