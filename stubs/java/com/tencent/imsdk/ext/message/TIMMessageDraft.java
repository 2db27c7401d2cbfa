/*
 * Stand-in for com.tencent.imsdk.ext.message.TIMMessageDraft (Tencent IM 3.x, not served in that shape): named
 * only as a type by the app's IM view interfaces.
 */
package com.tencent.imsdk.ext.message;

public class TIMMessageDraft {
}
