package com.drabefen.fastmeetingcloud.okhttp;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpCallback {
    /** The request was not answered: -1, or the HTTP status. */
    int ERROR_NO_ANSWER = -1;

    void success(Call call, Response response) throws Exception;

    void fail(Call call, int errorCode);
}
