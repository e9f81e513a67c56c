/*
 * Each log call appends one formatted line to a StringBuilder, and flush, run only from log, is
 * the path to disk. Lines therefore stay in memory until the size limit is crossed.
 */
package com.drabefen.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to a file: lines are kept in memory up to maxLogMemoryCacheSize characters, then appended
 * to logFileDir/curWriteFile. Once that file is longer than maxLogFileLength it becomes
 * backupFile (replacing the old backup) and a new file is started.
 */
public class LogCacheTree extends Logger.Tree {
    private static final String TAG = "LogCacheTree";

    public static class LogCacheConfig {
        public String logFileDir;
        public String curWriteFile;
        public String backupFile;
        public long maxLogFileLength;
        public int maxLogMemoryCacheSize;
    }

    private final LogCacheConfig config;
    private final StringBuilder cache = new StringBuilder();
    /**
     * SimpleDateFormat is not thread-safe; Logger.log is synchronized, so the calls it makes into
     * this tree come one at a time.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public LogCacheTree(int priority, LogCacheConfig config) {
        super(priority);
        this.config = config;
    }

    @Override
    protected void log(int priority, String tag, String message) {
        // The priority letter is 'VDIWEA' indexed from VERBOSE (2): INFO 4 gives index 2, 'I', and
        // values below VERBOSE clamp to 'V'.
        cache.append(format.format(new Date())).append(' ').append("VDIWEA".charAt(Math.max(0, priority - Log.VERBOSE)))
                .append('/').append(tag).append(": ").append(message).append('\n');
        // The check comes after appending, so a flush writes at least one line past the limit; a
        // limit of 0 flushes on every call.
        if (cache.length() > config.maxLogMemoryCacheSize) {
            flush();
        }
    }

    private void flush() {
        File dir = new File(config.logFileDir);
        // The folder is made on each flush, so a deleted log folder is recreated before writing.
        dir.mkdirs();
        File file = new File(dir, config.curWriteFile);
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(cache.toString());
            // The buffer is cleared only after a successful write, so after an IOException the
            // lines stay and are written again on the next flush.
            cache.setLength(0);
        } catch (IOException e) {
            Log.e(TAG, "write log fail", e);
            return;
        }
        // The length is checked after appending, so the file can pass maxLogFileLength by up to
        // one flush before it is renamed; the next flush then starts a new file.
        if (file.length() > config.maxLogFileLength) {
            File backup = new File(dir, config.backupFile);
            backup.delete();
            file.renameTo(backup);
        }
    }
}
