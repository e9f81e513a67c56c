/*
 * Uploads local files to an FTP server with Apache Commons Net. It connects, checks the greeting,
 * logs in, then enters or creates each folder of the target path in turn. Each file is stored in
 * binary passive mode, and progress is reported after it. Any refusal ends the upload with an
 * IOException, and the connection is closed either way.
 */
package com.drabefen.manager.util;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FtpUtils {

    public interface ProgressListener {
        void onProgress(int percent);
    }

    /**
     * Stores the files into the folder dir (made where missing) of the FTP server ("host" or
     * "host:port"); the listener, when given, hears the share sent after each file.
     */
    public static void upload(String server, String user, String password, String dir, List<File> files,
                              ProgressListener listener) throws IOException {
        FTPClient ftp = new FTPClient();
        // Splits at the last colon, so "host:2121" uses port 2121, while a name without a colon
        // uses the default port; a non-numeric port throws NumberFormatException before any
        // connection.
        int colon = server.lastIndexOf(':');
        if (colon > 0) {
            ftp.connect(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
        } else {
            ftp.connect(server);
        }
        try {
            // The greeting reply is checked before login, so a server that refuses the connection
            // is never sent credentials.
            if (!FTPReply.isPositiveCompletion(ftp.getReplyCode()) || !ftp.login(user, password)) {
                throw new IOException("FTP login refused: " + ftp.getReplyString());
            }
            ftp.enterLocalPassiveMode();
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            // Works one level at a time, so "logs/a" enters logs, then a. Empty pieces from
            // leading or doubled slashes are skipped, and a folder is created only when entering
            // it fails.
            for (String folder : dir.split("/")) {
                if (!folder.isEmpty() && !ftp.changeWorkingDirectory(folder)
                        && !(ftp.makeDirectory(folder) && ftp.changeWorkingDirectory(folder))) {
                    throw new IOException("FTP folder refused: " + folder);
                }
            }
            // Sizes are totalled first, so progress is a share of all bytes: files of 300 and 700
            // bytes report 30, then 100.
            long total = 0;
            for (File file : files) {
                total += file.length();
            }
            long sent = 0;
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    if (!ftp.storeFile(file.getName(), in)) {
                        throw new IOException("FTP store refused: " + ftp.getReplyString());
                    }
                }
                sent += file.length();
                if (listener != null) {
                    // When every file is empty the total is zero, and 100 is reported instead of
                    // dividing by zero.
                    listener.onProgress(total == 0 ? 100 : (int) (sent * 100 / total));
                }
            }
            ftp.logout();
        } finally {
            // Runs after a refused login or store too, so the socket is always released.
            if (ftp.isConnected()) {
                ftp.disconnect();
            }
        }
    }
}
