package com.drabefen.fastmeetingcloud;

import android.app.Application;

import com.drabefen.fastmeetingcloud.sdk.CloudMeetingOpenApiManager;

public class MeetingApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CloudMeetingOpenApiManager.getOpenApi().initSDK(this);
    }
}
