/*
 * Bitmap helpers for share thumbnails: one encodes a bitmap to PNG bytes, the other shrinks its
 * JPEG size by lowering the quality.
 */
package com.zenrizo.tonglian.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * @desc 分享缩略图用的位图工具
 */
public class BitmapUtils {

    /**
     * PNG 编码为字节数组
     *
     * @param needRecycle 编码后是否回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 降低JPEG质量直到不超过32KB(微信缩略图上限)，再解码为新位图
     */
    public static Bitmap comp(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps through 100, 90, and so on down to 10 at the lowest, and each step
        // re-encodes from the original bitmap. If even quality 10 is above 32 KB, that encoding is
        // returned anyway. The pixel dimensions are never reduced.
        while (out.size() > 32 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
