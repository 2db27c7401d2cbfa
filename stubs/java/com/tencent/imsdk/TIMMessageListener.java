/*
 * Stand-in for com.tencent.imsdk.TIMMessageListener (Tencent IM 3.x, not served in that shape): told of the messages that reach the logged-in user.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
