package com.drabefen.fastmeetingcloud.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.manager.util.AppUtils;
import com.drabefen.manager.util.CommonConstants;
import com.drabefen.manager.util.FtpUtils;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A feedback for the service: an XML description and the zipped log files, gathered in a temp
 * folder and sent by FTP to the server the config centre gave (GlobalData). Sending reports to the
 * handler: 101 started, 104 progress (arg1 in percent), 103 sent, 102 failed.
 */
public class Feedback {
    private static final String TAG = "Feedback";
    private final Context context;
    private File tempDir;

    public Feedback(Context context) {
        this.context = context;
    }

    /**
     * An empty temp folder, or null when it cannot be made.
     */
    public File resetTempDir() {
        tempDir = new File(context.getCacheDir(), "feedback");
        File[] old = tempDir.listFiles();
        if (old != null) {
            for (File file : old) {
                file.delete();
            }
        }
        return tempDir.isDirectory() || tempDir.mkdirs() ? tempDir : null;
    }

    /**
     * Writes feedback.xml into the folder: the type, the user's text and contact, the picture
     * when there is one, and the app and device.
     */
    public void createFeedbackXML(File dir, String content, String contact, String type, String picturePath)
            throws IOException {
        try (OutputStream out = new FileOutputStream(new File(dir, "feedback.xml"))) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "feedback");
            String[][] fields = {{"type", type}, {"content", content}, {"contact", contact}, {"picture", picturePath},
                    {"version", AppUtils.getAppVersionName()}, {"device", Build.MODEL},
                    {"os", Build.VERSION.RELEASE},
                    {"time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())}};
            for (String[] field : fields) {
                if (field[1] != null) {
                    xml.startTag(null, field[0]).text(field[1]).endTag(null, field[0]);
                }
            }
            xml.endTag(null, "feedback");
            xml.endDocument();
        }
    }

    /**
     * Zips the app's log files into log.zip in the folder.
     */
    public void zipLogFile(File dir) throws IOException {
        File[] logs = new File(CommonConstants.getDeviceLogDir()).listFiles(File::isFile);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "log.zip")))) {
            for (File log : logs == null ? new File[0] : logs) {
                zip.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        }
    }

    /**
     * Sends the temp folder's files into a new folder of the FTP server's feedback folder.
     */
    public void upload2PrivateFtp(Handler handler) {
        handler.sendEmptyMessage(101);
        String server = GlobalData.getFtpServer();
        File[] files = tempDir == null ? null : tempDir.listFiles();
        if (server == null || files == null) {
            handler.sendEmptyMessage(102);
            return;
        }
        String dir = GlobalData.getFtpDir() + "/" + Build.MODEL.replace(' ', '_') + "_"
                + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
        try {
            FtpUtils.upload(server, GlobalData.getFtpUser(), GlobalData.getFtpPassword(), dir, Arrays.asList(files),
                    percent -> handler.sendMessage(handler.obtainMessage(104, percent, 0)));
            handler.sendEmptyMessage(103);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "feedback upload fail", e);
            handler.sendEmptyMessage(102);
        }
    }
}
