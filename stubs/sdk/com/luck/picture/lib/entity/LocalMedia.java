// Stand-in for PictureSelector for runs on this machine (not served here in a form this build can use): one chosen
// file with its size, pixel size and mime type.
package com.luck.picture.lib.entity;

import java.io.File;

public class LocalMedia {
    private final long id;
    private final String path;
    private final long size;
    private final int width;
    private final int height;
    private final String mimeType;

    public LocalMedia(long id, String path, long size, int width, int height, String mimeType) {
        this.id = id;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** The chosen files are plain files, so the real path is the path. */
    public String getRealPath() {
        return path;
    }

    public String getFileName() {
        return new File(path).getName();
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }
}
