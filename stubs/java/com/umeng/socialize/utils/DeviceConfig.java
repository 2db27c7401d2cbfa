/*
 * Stand-in for com.umeng.socialize.utils.DeviceConfig of UMeng Share (not served): the
 * application context the SDK was started with (UMShareAPI.get).
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {
    public static Context context;
}
