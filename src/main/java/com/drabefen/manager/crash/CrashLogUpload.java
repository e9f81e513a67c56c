/*
 * Does nothing unless uploading is enabled and at least one crash file exists. It then gathers the
 * crash files, every regular file in the device log folder, and an XML report of the ids and app
 * version written into the cache folder. FtpUtils sends them all into ftpCrashDir/<millisecond
 * timestamp>. Afterwards only the crash files are deleted, so the log files stay. Any IO or
 * runtime failure skips the deletion and is logged, which leaves the crashes for the next call.
 */
package com.drabefen.manager.crash;

import android.content.Context;
import android.util.Log;

import com.drabefen.manager.util.CommonConstants;
import com.drabefen.manager.util.FtpUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Sends the saved crash files, with the app's log files and a report, by FTP into a folder of its
 * own under ftpCrashDir; once sent, the crash files are deleted.
 */
public class CrashLogUpload {
    private static final String TAG = "CrashLogUpload";

    public void uploadCrashLog(Context context, boolean isEnableLogUpload, String manualUploadPath,
                               CrashUploadParam params) {
        List<File> crashFiles = CrashLogUtil.getCrashFiles(manualUploadPath);
        if (!isEnableLogUpload || crashFiles.isEmpty()) {
            return;
        }
        List<File> files = new ArrayList<>(crashFiles);
        // listFiles returns null when the folder is missing or cannot be read, hence the null
        // check.
        File[] logs = new File(CommonConstants.getDeviceLogDir()).listFiles(File::isFile);
        if (logs != null) {
            files.addAll(Arrays.asList(logs));
        }
        File report = new File(context.getCacheDir(), params.ftpReportName);
        try {
            // The inner try closes the writer before the report is added, so the file is complete
            // when it is sent.
            try (Writer writer = new FileWriter(report)) {
                writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<report><appkey>" + params.appkey
                        + "</appkey><version>" + CrashLogUtil.getAppVersionName() + "</version><userId>" + params.userId
                        + "</userId><roomId>" + params.roomId + "</roomId><companyId>" + params.companyId
                        + "</companyId></report>\n");
            }
            files.add(report);
            String dir = params.ftpCrashDir + "/" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
            FtpUtils.upload(params.ftpServer, params.ftpUserName, params.ftpUserPwd, dir, files, null);
            // This runs only when upload returned without throwing.
            for (File file : crashFiles) {
                file.delete();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "upload crash log fail", e);
        }
    }
}
