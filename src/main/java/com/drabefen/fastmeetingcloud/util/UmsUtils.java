package com.drabefen.fastmeetingcloud.util;

import android.os.Bundle;

/**
 * The analytics settings from the manifest's meta-data.
 */
public class UmsUtils {
    private static String baseUrl;

    public static void initUMSData(Bundle metaData, String versionName) {
        // Keeps the UMS_BASE_URL meta-data value in a static field; getBaseUrl returns null until
        // this has run.
        UmsUtils.baseUrl = metaData.getString("UMS_BASE_URL");
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
