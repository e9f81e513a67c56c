/*
 * Decides whether a file name carries a picture extension the whiteboard accepts, ignoring case.
 */
package com.drabefen.manager.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FileShareUtils {
    /** The picture formats a whiteboard page can show. */
    private static final List<String> SUPPORT_FORMATS = Arrays.asList("png", "jpg", "jpeg", "bmp", "gif", "webp");

    public static boolean isSupportFormatByFileName(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') < 0) {
            return false;
        }
        // Takes the text after the last dot: "Scan.JPG" gives "jpg", which passes; "notes.tar.gz"
        // gives "gz", which fails.
        String format = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return SUPPORT_FORMATS.contains(format);
    }
}
