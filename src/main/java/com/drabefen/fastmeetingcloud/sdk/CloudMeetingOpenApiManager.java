/*
 * Hands out one CloudMeetingOpenApiImpl, created when this class loads and shared by all callers.
 */
package com.drabefen.fastmeetingcloud.sdk;

public class CloudMeetingOpenApiManager {
    private static final CloudMeetingOpenApi openApi = new CloudMeetingOpenApiImpl();

    public static CloudMeetingOpenApi getOpenApi() {
        return openApi;
    }
}
