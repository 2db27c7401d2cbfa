package com.dalvalio.neliveplayer.util;

import android.content.Context;

import java.io.File;

/**
 * The player's working folder (for its logs) in the app's files; init() makes it.
 */
public class VcloudFileUtils {

    private static VcloudFileUtils instance;
    private final Context mContext;

    private VcloudFileUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static VcloudFileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VcloudFileUtils(context);
        }
        return instance;
    }

    public void init() {
        new File(mContext.getFilesDir(), "vcloud/log").mkdirs();
    }
}
