// Stand-in for the fuju library for runs on this machine (not served on the registries here): what a
// Banner asks of its image loader, per page.
package com.jasonxu.fuju.library.widget.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
