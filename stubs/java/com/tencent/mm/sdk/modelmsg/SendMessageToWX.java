/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.SendMessageToWX (the old WeChat SDK, not served): the
 * share request, to a chat (WXSceneSession) or to the moments timeline (WXSceneTimeline).
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public int scene;
        public String transaction;
        public WXMediaMessage message;
    }
}
