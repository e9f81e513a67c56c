package com.drabefen.fastmeetingcloud.sdk;

import android.app.Activity;
import android.app.Application;

/**
 * The meeting SDK's entry points.
 */
public interface CloudMeetingOpenApi {

    /**
     * Call from Application.onCreate: starts the native core and queues init().
     */
    void initSDK(Application application);

    /**
     * Starts logging, analytics and crash handling once the storage permission is granted.
     */
    void init();

    /**
     * Sets the meeting server; empty host or port goes back to the default server.
     */
    void setServer(Activity activity, String host, String port, OnSetServerListener listener);

    /**
     * Joins a room with an account (nickName and meetingPassword are its user name and password).
     */
    void joinMeeting(Activity activity, String roomId, String nickName, String meetingPassword, int requestCode);

    /**
     * Joins a room with a nickname only; meetingPassword answers the room's password prompt.
     */
    void joinMeetingAnonymous(Activity activity, String roomId, String nickName, String meetingPassword, int requestCode);

    interface OnSetServerListener {
        void onSuccess();
    }
}
