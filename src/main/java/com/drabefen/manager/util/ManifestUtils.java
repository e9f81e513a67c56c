package com.drabefen.manager.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.drabefen.manager.application.ApplicationInstance;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestUtils {

    public static String getUmsAppKey() {
        return getMetaData("UMS_APPKEY");
    }

    public static String getAnalysisBaseUrl() {
        return getMetaData("ANALYSIS_BASE_URL");
    }

    /** The FTP server ("host" or "host:port") that crash logs go to. */
    public static String getCrashFtpServer() {
        return getMetaData("CRASH_FTP_SERVER");
    }

    /** The account that crash logs are uploaded with. */
    public static String getCrashFtpUserName() {
        return getMetaData("CRASH_FTP_USER");
    }

    public static String getCrashFtpUserPwd() {
        return getMetaData("CRASH_FTP_PASSWORD");
    }

    private static String getMetaData(String name) {
        Context context = ApplicationInstance.getInstance().getApplicationContext();
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
