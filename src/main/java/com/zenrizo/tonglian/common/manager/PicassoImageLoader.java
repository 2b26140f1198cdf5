/*
 * Adapts the image picker's ImageLoader interface to Glide, drawing each picked path with a colour
 * placeholder and radius-4 round corners. Only displayImage does any work: preview display and
 * cache clearing have empty bodies.
 */
package com.zenrizo.tonglian.common.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrizo.tonglian.R;
import com.zenrizo.tonglian.common.widgets.GlideRoundTransform;
import com.lzy.imagepicker.loader.ImageLoader;

public class PicassoImageLoader implements ImageLoader {
    /**
     * Ignores width and height, so the load follows Glide's own sizing for the target ImageView.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .transform(new GlideRoundTransform(4))
                .into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {

    }

    @Override
    public void clearMemoryCache() {

    }
}
