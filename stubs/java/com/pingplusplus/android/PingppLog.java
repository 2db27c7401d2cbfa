/*
 * Stand-in for com.pingplusplus.android.PingppLog (Ping++ payment SDK, not served): the screens
 * only switch its debug output off.
 */
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG = false;
}
