// Stand-in for the lzy ImagePicker for runs on this machine (not served on the registries here): holds the
// crop frame shape the app names.
package com.lzy.imagepicker.view;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Style {
        RECTANGLE
    }
}
