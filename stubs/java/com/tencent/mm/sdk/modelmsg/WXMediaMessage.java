/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage (the old WeChat SDK, not served): the
 * message a share request carries, with its title, description, thumbnail and shared object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message shares, e.g. a web page. */
    public interface IMediaObject {
    }
}
