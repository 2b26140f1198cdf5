// Stand-in for PictureSelector for runs on this machine (not served here in a form this build can use), in place of a
// device's gallery and camera screens: opens a selection whose result is read from a folder (see
// PictureSelectionModel).
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    private PictureSelector() {
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mimeType, 9);
    }

    /** A shot is one file. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mimeType, 1);
    }
}
