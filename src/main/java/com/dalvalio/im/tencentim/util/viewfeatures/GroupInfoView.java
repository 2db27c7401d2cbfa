/*
 * Callback contract for showing a list of fetched group detail records.
 */
package com.dalvalio.im.tencentim.util.viewfeatures;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

import java.util.List;

/**
 * 群组信息回调
 */


public interface GroupInfoView {

    void showGroupInfo(List<TIMGroupDetailInfo> result);
}
