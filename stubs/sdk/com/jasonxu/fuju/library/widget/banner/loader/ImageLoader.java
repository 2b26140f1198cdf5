// Stand-in for the fuju library for runs on this machine (not served on the registries here): a banner
// image loader whose pages are plain ImageViews; subclasses load the picture into them.
package com.jasonxu.fuju.library.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
