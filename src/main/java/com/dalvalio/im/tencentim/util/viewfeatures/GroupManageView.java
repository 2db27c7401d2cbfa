package com.dalvalio.im.tencentim.util.viewfeatures;

/**
 * 群管理视图
 */


public interface GroupManageView {
}
