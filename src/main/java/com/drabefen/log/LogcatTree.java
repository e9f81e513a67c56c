/*
 * Sends each message that reaches this tree's priority straight to logcat with the same priority
 * and tag, without buffering.
 */
package com.drabefen.log;

import android.util.Log;

/**
 * Logs to logcat.
 */
public class LogcatTree extends Logger.Tree {

    public LogcatTree(int priority) {
        super(priority);
    }

    @Override
    protected void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
