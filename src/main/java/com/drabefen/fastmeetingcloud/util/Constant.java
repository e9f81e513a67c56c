package com.drabefen.fastmeetingcloud.util;

public class Constant {
    /** The older app that servers of the older kind need. */
    private static final String LOW_VERSION_PACKAGE_NAME = "com.drabefen.fastmeeting";
    private static final String LOW_VERSION_DOWNLOAD_URL = "http://download.meeting.example/android/fastmeeting.apk";

    public static String getLowVersionPackageName() {
        return LOW_VERSION_PACKAGE_NAME;
    }

    public static String getLowVersionDownloadUrl() {
        return LOW_VERSION_DOWNLOAD_URL;
    }
}
