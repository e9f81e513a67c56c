/*
 * Reads and writes string and boolean values in one private preferences file. The file is looked
 * up through the given context on each call, so any context of the app reaches the same values.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept in the app's SharedPreferences.
 */
public class ShareUtil {
    private static final String NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setShare(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get straight
        // afterwards already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setShare(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
