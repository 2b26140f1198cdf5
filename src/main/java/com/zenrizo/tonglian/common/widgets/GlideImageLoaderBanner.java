/*
 * Loads each banner image with Glide into the view the banner passes in, cropping it to fill the
 * view and showing the default picture until loading finishes.
 */
package com.zenrizo.tonglian.common.widgets;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jasonxu.fuju.library.widget.banner.loader.ImageLoader;
import com.zenrizo.tonglian.R;

/**
 * @desc 轮播图的图片加载(Glide)
 */
public class GlideImageLoaderBanner extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).placeholder(R.drawable.ic_default_pic).into(imageView);
    }
}
