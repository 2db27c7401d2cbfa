package com.dalvalio.config;

import android.widget.ImageView;

import com.dalvalio.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Shows the server's pictures in ImageViews through the image loader the application sets up,
 * with the default picture while loading, for an empty address and on failure.
 */
public class ImageConfig {

    /**
     * Display type of a head picture: cut round.
     */
    public static final int TYPE_ROUND = 2;

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, 0);
    }

    public static void displayImage(String url, ImageView imageView, int type) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.background_default)
                .showImageForEmptyUri(R.drawable.background_default)
                .showImageOnFail(R.drawable.background_default)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        if (type == TYPE_ROUND) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        ImageLoader.getInstance().displayImage(url, imageView, builder.build());
    }

    /** Shows a picture of the app's own drawables. */
    public static void displayFromDrawable(int drawableId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + drawableId, imageView);
    }
}
