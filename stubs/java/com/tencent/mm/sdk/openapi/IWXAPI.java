/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (the old WeChat SDK, not served): the share
 * screens register the app and send a share request through it.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
