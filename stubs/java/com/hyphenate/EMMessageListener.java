/*
 * Stand-in for com.hyphenate.EMMessageListener of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. What a screen hears about messages.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
