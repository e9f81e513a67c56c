package com.drabefen.manager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default SharedPreferences, opened once init has run.
 */
public class SharedPreferencesUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
