// Stand-in for the fuju library for runs on this machine (not served on the registries here): a file's
// length as readable text, e.g. "512B", "1.2MB".
package com.jasonxu.fuju.library.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {
    private FileUtils() {
    }

    public static String getFileSize(File file) {
        long bytes = file == null ? 0 : file.length();
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
