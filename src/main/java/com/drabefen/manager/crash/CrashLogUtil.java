package com.drabefen.manager.crash;

import com.drabefen.manager.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CrashLogUtil {

    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * The crash files saved in the folder (the default crash folder when it is null).
     */
    public static List<File> getCrashFiles(String crashFilePath) {
        File[] files = new File(crashFilePath != null ? crashFilePath : CrashHandler.FSMEETING_CRASH_PATH)
                .listFiles(file -> file.isFile() && file.getName().startsWith(CrashHandler.CRASH_FILE_PREFIX));
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
