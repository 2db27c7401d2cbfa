/*
 * Stand-in for com.tencent.imsdk.TIMTextElem (Tencent IM 3.x, not served in that shape): a text element.
 */
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMTextElem() {
        type = TIMElemType.Text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
