/*
 * Glide bitmap transformation that center-crops the source to the requested size and then rounds
 * its corners. equals, hashCode and the disk cache key all depend on the radius, so Glide keeps
 * separate cached results for each radius.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * @desc Glide 圆角变换：先居中裁剪，再切 radius(dp) 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.zenrizo.tonglian.GlideRoundTransform";
    private final int mRadius;

    public GlideRoundTransform(int dp) {
        // Converts dp to pixels with the system display density, rounding half up; for example, 5
        // dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        mRadius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds the ID plus the radius into the digest, so a different radius gives a different
        // disk cache entry.
        messageDigest.update((ID + mRadius).getBytes(StandardCharsets.UTF_8));
    }
}
