// Stand-in for PictureSelector for runs on this machine (not served here in a form this build can use): gets the
// chosen media, or word that nothing was chosen.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
