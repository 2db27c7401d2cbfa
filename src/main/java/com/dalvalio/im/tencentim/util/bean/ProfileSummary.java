package com.dalvalio.im.tencentim.util.bean;

import android.content.Context;

/**
 * 展示或搜索的资料摘要信息
 */


public interface ProfileSummary {
    /**
     * 资料的标识
     *
     * @return 标识
     */
    String getIdentify();

    /**
     * 标题
     *
     * @return 标题
     */
    String getName();

    /**
     * 简短的描述
     *
     * @return 描述
     */
    String getDescription();

    /**
     * 头像的url
     *
     * @return url
     */
    String getAvatarUrl();

    /**
     * 默认的头像
     *
     * @return 默认的头像
     */
    int getAvatarRes();

    /**
     * 条目点击
     *
     * @param context 上下文
     */
    void onClick(Context context);
}
