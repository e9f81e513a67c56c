/*
 * Runs tasks on the main thread through one Handler bound to the main looper, either straight away
 * or after a delay in milliseconds.
 */
package com.drabefen.manager.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayedToMain(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
