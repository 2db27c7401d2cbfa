/*
 * Stand-in for PictureSelector (com.luck.picture.lib): the served build needs androidx.camera and
 * androidx.activity versions that no registry here serves. A picked picture: its file path and,
 * when compressed, the compressed copy's path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
