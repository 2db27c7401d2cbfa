/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject (the old WeChat SDK, not served): a web
 * page to share.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
