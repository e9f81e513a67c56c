/*
 * Loads a text file from the app's assets as one UTF-8 string, copying it through a 4 KB buffer
 * into memory.
 */
package com.drabefen.manager.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ClientConfigUtils {

    /**
     * The content of the asset file, or "" when it cannot be read.
     */
    public static String readConfigToString(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read blocks until it has at least one byte or reaches end of stream, so the -1 at
            // the end is what stops the copy.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding all bytes at once means a multi-byte UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
