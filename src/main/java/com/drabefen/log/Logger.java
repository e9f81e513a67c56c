package com.drabefen.log;

import android.util.Log;

/**
 * The app's log: each message goes to every tree that init planted and whose priority it reaches.
 * Messages longer than the length given to init are cut.
 */
public class Logger {
    private static Tree[] trees = new Tree[0];
    private static int maxMessageLength = Integer.MAX_VALUE;

    /**
     * Where messages go.
     */
    public abstract static class Tree {
        private final int priority;

        /**
         * @param priority the lowest android.util.Log priority this tree takes
         */
        protected Tree(int priority) {
            this.priority = priority;
        }

        protected abstract void log(int priority, String tag, String message);
    }

    public static synchronized void init(int maxMessageLength, Tree... trees) {
        Logger.maxMessageLength = maxMessageLength;
        Logger.trees = trees;
    }

    public static void info(String tag, String message) {
        log(Log.INFO, tag, message, null);
    }

    public static void error(String tag, String message) {
        log(Log.ERROR, tag, message, null);
    }

    public static void error(String tag, Throwable t) {
        log(Log.ERROR, tag, "", t);
    }

    public static void error(String tag, String message, Throwable t) {
        log(Log.ERROR, tag, message, t);
    }

    private static synchronized void log(int priority, String tag, String message, Throwable t) {
        if (message.length() > maxMessageLength) {
            message = message.substring(0, maxMessageLength);
        }
        if (t != null) {
            message = message + "\n" + Log.getStackTraceString(t);
        }
        for (Tree tree : trees) {
            if (priority >= tree.priority) {
                tree.log(priority, tag, message);
            }
        }
    }
}
