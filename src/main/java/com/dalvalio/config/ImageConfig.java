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

    /** Built once: list rows display a picture each time they are drawn. */
    private static final DisplayImageOptions OPTIONS = defaultOptions().build();
    private static final DisplayImageOptions ROUND_OPTIONS = defaultOptions()
            .displayer(new CircleBitmapDisplayer()).build();

    private static DisplayImageOptions.Builder defaultOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.background_default)
                .showImageForEmptyUri(R.drawable.background_default)
                .showImageOnFail(R.drawable.background_default)
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, 0);
    }

    public static void displayImage(String url, ImageView imageView, int type) {
        ImageLoader.getInstance().displayImage(url, imageView, type == TYPE_ROUND ? ROUND_OPTIONS : OPTIONS);
    }

    /** Shows a picture of the app's own drawables. */
    public static void displayFromDrawable(int drawableId, ImageView imageView) {
        ImageLoader.getInstance().displayImage("drawable://" + drawableId, imageView);
    }
}
