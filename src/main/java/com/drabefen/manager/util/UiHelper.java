/*
 * Small thread and activity checks: whether the caller runs on the main looper, which activity a
 * context wraps, and whether an activity is still usable.
 */
package com.drabefen.manager.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

public class UiHelper {

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The activity the context is or wraps, or null.
     */
    public static Activity scanForActivity(Context context) {
        // Unwraps one base context at a time. Reaching a context that is not a wrapper, such as an
        // application's base, ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
