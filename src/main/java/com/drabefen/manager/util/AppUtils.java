package com.drabefen.manager.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.drabefen.manager.application.ApplicationInstance;

import java.util.Locale;

public class AppUtils {

    /**
     * The versionName of the running package, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        Context context = ApplicationInstance.getInstance().getApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The current locale as a language tag for the update centre, e.g. "zh-CN" or "en-US".
     */
    public static String getAcceptLanguageForUpdate() {
        return Locale.getDefault().toLanguageTag();
    }
}
