package com.drabefen.fastmeetingcloud.util;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AndroidUiHelper {

    /**
     * Android P shows a warning dialog at start when an app uses hidden APIs; marking it as shown
     * already keeps it away.
     */
    public static void closeAndroidPApiWarningDialog() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(current.invoke(null), true);
        } catch (Exception e) {
            Log.w("AndroidUiHelper", "no hidden api warning to close", e);
        }
    }
}
