/*
 * Holds the metadata of one media file behind the MediaFile accessors, and can be passed through a
 * Parcel or Java serialization. Instances are built empty, from a path, from a name and path, or
 * from a picker LocalMedia; setters fill in the remaining fields. Parcel data is written and read
 * in one fixed order: name, path, size, width, height, mineType, id. The Parcel constructor and
 * readFromParcel must keep that order in step with writeToParcel.
 */
package com.zenrizo.tonglian.common.utils.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;

public class MediaFileImp implements MediaFile, Parcelable, Serializable {
    /**
     * Prefix of content-provider URIs. A path starting with it is not accepted as a file path.
     */
    private static final String contentSTR = "content:";
    private String name;
    private String path;
    private long size;
    private int width;
    private int height;
    private String mineType;
    private int id;


    public MediaFileImp() {
    }

    public MediaFileImp(String path) {
        this.path = path;
    }

    public MediaFileImp(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public MediaFileImp(LocalMedia localMedia) {
        this.name = localMedia.getFileName();
        String realPath = localMedia.getRealPath();
        String path = localMedia.getPath();
        // 只保留非 content: 形式的文件路径
        if (realPath != null && !realPath.startsWith(contentSTR)) {
            this.path = realPath;
        } else if (path != null && !path.startsWith(contentSTR)) {
            this.path = path;
        } else {
            this.path = null;
        }

        this.size = localMedia.getSize();
        this.width = localMedia.getWidth();
        this.height = localMedia.getHeight();
        this.mineType = localMedia.getMimeType();
        // The picker's long id is narrowed to int, so values beyond the int range wrap around.
        this.id = (int) localMedia.getId();
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String path() {
        return path;
    }

    @Override
    public long size() {
        return size;
    }

    @Override
    public int width() {
        return width;
    }

    @Override
    public int height() {
        return height;
    }

    @Override
    public String mineType() {
        return mineType;
    }

    @Override
    public int id() {
        return id;
    }

    /**
     * Write order must match the Parcel constructor and readFromParcel, or fields are read into
     * the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mineType);
        dest.writeInt(this.id);
    }

    /**
     * Overwrites this instance's fields from a Parcel in the same order writeToParcel uses.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.path = source.readString();
        this.size = source.readLong();
        this.width = source.readInt();
        this.height = source.readInt();
        this.mineType = source.readString();
        this.id = source.readInt();
    }

    protected MediaFileImp(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.size = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mineType = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<MediaFileImp> CREATOR = new Parcelable.Creator<MediaFileImp>() {
        @Override
        public MediaFileImp createFromParcel(Parcel source) {
            return new MediaFileImp(source);
        }

        @Override
        public MediaFileImp[] newArray(int size) {
            return new MediaFileImp[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings and numbers are written, with no file descriptors.
        return 0;
    }
}
