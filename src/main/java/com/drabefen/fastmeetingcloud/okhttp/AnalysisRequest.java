/*
 * Posts a JSON body to a config-centre URL through one shared OkHttpClient and reports the outcome
 * to an HttpCallback. A URL that cannot be built and a transport failure both come back as
 * ERROR_NO_ANSWER. A non-2xx answer comes back as its status code, and a 2xx answer as the
 * response itself.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import android.util.Log;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressRequestDto;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the config centre, answered on OkHttp's thread.
 */
public class AnalysisRequest {
    private static final String TAG = "AnalysisRequest";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client is shared by every instance, so its connection pool and threads are reused across
     * requests.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the dto as JSON to the url; a 2xx answer goes to success, anything else to fail.
     */
    public void getServerAddress(HttpCallback callback, ServerAddressRequestDto dto, String url) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(JSON, new Gson().toJson(dto))).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad url " + url, e);
            callback.fail(null, HttpCallback.ERROR_NO_ANSWER);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail(call, HttpCallback.ERROR_NO_ANSWER);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is closed once the callback returns, so success must read the body
                // before returning; anything success throws is only logged, and fail is not
                // called.
                try (Response answer = response) {
                    if (answer.isSuccessful()) {
                        callback.success(call, answer);
                    } else {
                        callback.fail(call, answer.code());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "server address answer fail", e);
                }
            }
        });
    }
}
