/*
 * Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: the picture of a
 * share, from a drawable or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
