/*
 * Stand-in for com.hyphenate.chat.EMTextMessageBody of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. A text message's content.
 */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
