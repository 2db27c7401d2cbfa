/*
 * View contract for showing the user's friend groups, and the member profiles of one named group.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.ext.sns.TIMFriendGroup;

import java.util.List;

/**
 * 我的好友分组列表
 */


public interface MyFriendGroupInfo extends MvpView {

    void showMyGroupList(List<TIMFriendGroup> result);

    void showGroupMember(String mGroupName, List<TIMUserProfile> result);
}
