/*
 * Stand-in for UMeng Share/Auth (com.umeng.socialize), which no registry serves: the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
