/*
 * View contract for jumping to the profile page after accepting a friend.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

/**
 * 同意对方添加好友后跳转至个人信息页面
 */


public interface AgreeNewFriend extends MvpView {

    void jumpIntoProfileActicity();
}
