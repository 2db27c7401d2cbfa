/*
 * Stand-in for com.hyphenate.chat.EMMessageBody of the Easemob (Hyphenate) chat SDK 3.x, which is served only with native code
 * and listeners of another shape. A message's content.
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
