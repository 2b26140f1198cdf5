// Stand-in for PictureSelector for runs on this machine (not served here in a form this build can use), in place of a
// device's gallery and camera screens: forResult hands over, on the main thread, the pictures (or videos)
// found in the folder named by the system property "tonglian.gallery", in name order, at most maxSelectNum
// of them, or calls onCancel when the property is unset or the folder holds none. No screen is shown, so
// the camera, video length and image engine settings have nothing to act on.
package com.luck.picture.lib;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PictureSelectionModel {
    private final int mMimeType;
    private int mMaxSelectNum;

    PictureSelectionModel(int mimeType, int maxSelectNum) {
        mMimeType = mimeType;
        mMaxSelectNum = maxSelectNum;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoMinSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public void forResult(final OnResultCallbackListener<LocalMedia> listener) {
        final List<LocalMedia> result = new ArrayList<>();
        String folder = System.getProperty("tonglian.gallery");
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String mimeType = mimeTypeOf(file.getName());
                if (result.size() < mMaxSelectNum && mimeType != null
                        && mimeType.startsWith(mMimeType == PictureMimeType.ofVideo() ? "video/" : "image/")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    result.add(new LocalMedia(result.size() + 1, file.getPath(), file.length(),
                            Math.max(0, options.outWidth), Math.max(0, options.outHeight), mimeType));
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.isEmpty()) {
                listener.onCancel();
            } else {
                listener.onResult(result);
            }
        });
    }

    private static String mimeTypeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "webm":
                return "video/" + ext;
            case "3gp":
                return "video/3gpp";
            default:
                return null;
        }
    }
}
