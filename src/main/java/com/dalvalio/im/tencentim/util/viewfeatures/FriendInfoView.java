/*
 * Callback contract for showing a list of fetched user profiles.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.TIMUserProfile;

import java.util.List;

/**
 * 联系人信息视图
 */


public interface FriendInfoView {

    void showUserInfo(List<TIMUserProfile> result);
}
