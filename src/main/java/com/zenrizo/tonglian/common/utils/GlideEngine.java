/*
 * Image-loading hooks for the picture picker library, all done with Glide. createGlideEngine hands
 * out one shared instance, since the engine holds no state.
 */
package com.zenrizo.tonglian.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.GlideRoundTransform;

/**
 * @desc 相册选择器的图片加载引擎(Glide)
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 相册目录封面
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded at 180×180, rounded with GlideRoundTransform(4), and show the
        // default picture while loading.
        Glide.with(context).load(url).override(180, 180).placeholder(R.drawable.ic_default_pic)
                .transform(new GlideRoundTransform(4)).into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 列表缩略图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails are decoded at 200×200 and center-cropped to fill the cell, with the
        // default picture as placeholder.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(R.drawable.ic_default_pic).into(imageView);
    }
}
