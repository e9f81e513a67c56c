/*
 * Installs itself as the process's default uncaught-exception handler and remembers the handler it
 * replaces. On a crash it first writes a file named crash-<timestamp>.log under the external
 * meeting/crash folder. The file holds the time in milliseconds, app version, OS release, device
 * model, thread name and stack trace. It then passes the exception to the previous handler.
 * CrashLogUtil finds these files by their prefix for both upload classes.
 */
package com.drabefen.manager.crash;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves each uncaught Java exception to a crash file, then hands it on to the handler that was in
 * place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    public static final String FSMEETING_CRASH_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/meeting/crash";
    public static final String FSMEETING_NATIVE_CRASH_PATH = FSMEETING_CRASH_PATH + "/native";
    static final String CRASH_FILE_PREFIX = "crash-";

    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This check stops a second init from recording this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        Date now = new Date();
        File dir = new File(FSMEETING_CRASH_PATH);
        // The result of mkdirs is not checked; if the folder cannot be made, FileWriter throws and
        // the failure is only logged.
        dir.mkdirs();
        // The timestamp goes down to milliseconds, so two crashes in the same second still get
        // separate files.
        File file = new File(dir, CRASH_FILE_PREFIX + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("time=" + now.getTime());
            writer.println("version=" + CrashLogUtil.getAppVersionName());
            writer.println("os=" + Build.VERSION.RELEASE);
            writer.println("model=" + Build.MODEL);
            writer.println("thread=" + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            Log.e(TAG, "save crash fail", e);
        }
    }
}
