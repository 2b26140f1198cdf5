// Stand-in for PictureSelector for runs on this machine (not served here in a form this build can use): the two kinds
// of media the app asks for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
