/*
 * Writes bitmaps to storage. saveBitmap writes a full-quality JPEG, named by the current time,
 * into the app's external cache directory, or the internal cache when external storage is
 * unavailable. saveBitmapAdapt writes a PNG into the shared Pictures gallery, choosing MediaStore
 * or a direct file write by Android version. Both report failure through their return value
 * instead of throwing.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * @desc 图片文件保存
 */
public class FileManagerUtils {

    /**
     * 保存到应用缓存目录，返回文件路径，失败返回空串
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Two saves within the same millisecond get the same name, and the later one overwrites
        // the earlier.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存到系统相册：Android 10 及以上走 MediaStore，以下写入 Pictures 目录后通知媒体库扫描
     */
    public static boolean saveBitmapAdapt(Context context, Bitmap bitmap, String fileName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // The insert creates the gallery entry first; the image bytes are then written
                // through the returned URI.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // Returns false when the stream cannot be opened or compression fails.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, fileName);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The scan broadcast makes the new file appear in gallery apps on versions below
            // Android 10.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
