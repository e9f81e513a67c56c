package com.drabefen.nativeapi.interfaces;

import java.lang.reflect.Method;

/**
 * The native crash collector: writes native crashes into a folder and reports each through the
 * given static callback (boolean succeeded, String crashFilePath).
 */
public class NativeCrashHelper {
    private static NativeCrashHelper instance = new NativeCrashHelper();

    public static NativeCrashHelper getInstance() {
        return instance;
    }

    public native int initHelper(String crashDir, Method callback);
}
