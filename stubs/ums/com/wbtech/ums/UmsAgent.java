package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the UMS analytics SDK, which no registry serves: it keeps the platform and server it
 * is given and logs each event to logcat; it sends nothing.
 */
public class UmsAgent {
    private static final String TAG = "UmsAgent";
    private static String platform;
    private static String baseUrl;

    public static void setPlatform(String platform) {
        UmsAgent.platform = platform;
    }

    public static void setBaseURL(String baseUrl) {
        UmsAgent.baseUrl = baseUrl;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void setDefaultReportPolicy(Context context, int reportPolicy) {
    }

    public static void postClientData(Context context) {
        Log.i(TAG, "client data of " + context.getPackageName() + " on " + platform + " for " + baseUrl);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
