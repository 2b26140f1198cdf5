// Stand-in for Luban for runs on this machine (not served here in a form this build can use): told when a launched
// compression starts, of each file it gives, and of a failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
