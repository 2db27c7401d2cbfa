/*
 * Stand-in for PictureSelector (com.luck.picture.lib), see LocalMedia: the picking options; this
 * stand-in picks one picture as it is (no camera, crop or compression).
 */
package com.luck.picture.lib;

import android.app.Activity;

public class PictureSelectionModel {

    private final Activity activity;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    /**
     * Gif and preview choices are ignored here, unlike PictureSelector, where they let the user
     * pick gifs and preview a picture before choosing it.
     */
    public PictureSelectionModel isGif(boolean gif) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(PictureSelector.pickIntent(), requestCode);
    }
}
