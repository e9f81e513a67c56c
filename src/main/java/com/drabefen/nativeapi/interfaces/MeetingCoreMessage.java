package com.drabefen.nativeapi.interfaces;

/**
 * Carries the native core's messages to the Java side.
 */
public class MeetingCoreMessage {
    private static MeetingCoreMessage instance = new MeetingCoreMessage();

    public static MeetingCoreMessage getInstance() {
        return instance;
    }

    public static native void initMessageHandler();

    public native void init();
}
