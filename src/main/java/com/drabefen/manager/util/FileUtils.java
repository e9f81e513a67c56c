package com.drabefen.manager.util;

public class FileUtils {

    /**
     * The file name without its extension: "plan.v2.png" gives "plan.v2".
     */
    public static String getFileNameNoFormat(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
