/*
 * Splash view contract that routes to login or home after checking login state.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

/**
 * 启动视图
 */


public interface SplashView extends MvpView {

    void navToLogin();

    void navToHome();

    /**
     * 是否用户登录
     */
    boolean isUserLogin();
}
