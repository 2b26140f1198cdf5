/*
 * Loads images into ImageViews through Glide, bound to the Context given to the constructor. Each
 * load method fixes its own placeholder and error image, which is a drawable or a colour, and most
 * also apply a round-corner transform of radius 4. resourceIdToUri turns a resource id into an
 * android.resource URI so that loadResImage can send a local drawable through the same Glide chain
 * as a URL. No method returns the request or a result: each starts the load and leaves the rest to
 * Glide.
 */
package com.zenrizo.tonglian.common.manager;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.GlideCircleTransform;
import com.zenrizo.tonglian.common.widgets.GlideRoundTransform;

public class ImageManager {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";
    /**
     * Supplies both the Glide request scope and the package name for resource URIs, so it must not
     * be null.
     */
    private Context mContext;

    public ImageManager(Context context) {
        mContext = context;
    }

    public Uri resourceIdToUri(int resourceId) {
        StringBuilder builder = new StringBuilder();
        builder.append(ANDROID_RESOURCE);
        builder.append(mContext.getPackageName());
        builder.append(FOREWARD_SLASH);
        builder.append(resourceId);

        Uri imageUri = Uri.parse(builder.toString());
        return imageUri;
    }

    /**
     * The same drawable shows while loading and on failure, and no transform is applied, so
     * corners stay square.
     */
    public void loadUrlImage(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.ic_default_shop)
                .error(R.drawable.ic_default_shop)
                .into(imageView);
    }

    /**
     * The placeholder, error image and radius-4 transform here are the same as in loadUrlImage5.
     */
    public void loadUrlImage2(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.ic_default_pic)
                .error(R.drawable.ic_default_pic)
                .transform(new GlideRoundTransform(4))
                .into(imageView);
    }

    /**
     * A colour resource serves as placeholder and error image instead of a drawable.
     */
    public void loadUrlImage3(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .transform(new GlideRoundTransform(4))
                .into(imageView);
    }

    /**
     * Uses the head-picture drawable while loading and on failure, with radius-4 corners.
     */
    public void loadUrlImage4(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.ic_default_headpic)
                .error(R.drawable.ic_default_headpic)
                .transform(new GlideRoundTransform(4))
                .into(imageView);
    }

    public void loadUrlImage5(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.ic_default_pic)
                .error(R.drawable.ic_default_pic)
                .transform(new GlideRoundTransform(4))
                .into(imageView);
    }

    /**
     * The resource goes through the URI from resourceIdToUri rather than the raw id, so it gets
     * Glide's placeholder, error and transform handling like a URL.
     */
    public void loadResImage(int resId, ImageView imageView) {
        Uri imgUri = resourceIdToUri(resId);
        Glide.with(mContext)
                .load(imgUri)
                .placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .transform(new GlideRoundTransform(4))
                .into(imageView);
    }

    /**
     * The round and circle transforms are chained in this order, after the male head icon is set
     * as placeholder and error image.
     */
    public void loadCircleImage(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.icon_default_header_male)
                .error(R.drawable.icon_default_header_male)
                .transform(new GlideRoundTransform(4))
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }

    /**
     * Same transform chain as loadCircleImage, but with a colour placeholder and error image.
     */
    public void loadCircleImage2(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .transform(new GlideRoundTransform(4))
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }
}
