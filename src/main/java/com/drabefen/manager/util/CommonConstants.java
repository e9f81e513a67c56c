package com.drabefen.manager.util;

import android.content.Context;
import android.os.Environment;

public class CommonConstants {
    /** The native core's log folder; set by init. */
    public static String PLATFORM_LOG_DIR;

    public static void init(Context context) {
        PLATFORM_LOG_DIR = Environment.getExternalStorageDirectory().getPath() + "/"
                + context.getPackageName() + "/log/";
    }

    /** The folder of this app's own log files. */
    public static String getDeviceLogDir() {
        return PLATFORM_LOG_DIR + "device/";
    }
}
