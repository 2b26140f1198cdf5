// Stand-in for PictureSelector for runs on this machine (not served here in a form this build can use): how a picker
// screen would have its pictures drawn (a preview, a folder cover, a gif, a grid cell).
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadFolderImage(Context context, String url, ImageView imageView);

    void loadAsGifImage(Context context, String url, ImageView imageView);

    void loadGridImage(Context context, String url, ImageView imageView);
}
