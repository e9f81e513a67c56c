/*
 * For each crash file in the given folder, or in the default crash folder when it is null, this
 * builds a JSON body and posts it with a blocking call to analysisBaseUrl. The body holds the
 * upload ids plus the file's name and UTF-8 text. A failure on one file is logged and the loop
 * goes on to the next. Files are not deleted here, so a later call posts them again.
 */
package com.drabefen.manager.crash;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts each saved crash file to the analysis server, as JSON with the app key and ids.
 */
public class AnalysisCrashInfoUpload {
    private static final String TAG = "AnalysisCrashInfoUpload";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public void uploadCrashInfo(Context context, String manualUploadPath, CrashUploadParam params) {
        OkHttpClient client = new OkHttpClient();
        for (File file : CrashLogUtil.getCrashFiles(manualUploadPath)) {
            try {
                JsonObject body = new JsonObject();
                body.addProperty("appkey", params.appkey);
                body.addProperty("userId", params.userId);
                body.addProperty("roomId", params.roomId);
                body.addProperty("companyId", params.companyId);
                body.addProperty("fileName", file.getName());
                body.addProperty("stacktrace", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                Request request = new Request.Builder().url(params.analysisBaseUrl)
                        .post(RequestBody.create(JSON, body.toString())).build();
                // Try-with-resources closes the response so its connection is released; only the
                // status code is logged.
                try (Response response = client.newCall(request).execute()) {
                    Log.i(TAG, file.getName() + " posted: " + response.code());
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.e(TAG, "post crash info fail", e);
            }
        }
    }
}
