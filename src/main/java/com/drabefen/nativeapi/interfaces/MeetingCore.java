/*
 * Starts the native meeting engine. init loads a platform-specific set of shared libraries, then
 * binds JNI, sets up the message handler and last hands the paths to ConfDataContainer. The
 * libraries must be loaded before initJNI, because calling a native method whose library is not
 * yet loaded throws UnsatisfiedLinkError. The instance is created eagerly and shared through
 * getInstance.
 */
package com.drabefen.nativeapi.interfaces;

public class MeetingCore {
    public static MeetingCore instance = new MeetingCore();
    public enum MeetingCorePlatform {App, A2};

    public static native void initJNI();
    public static native void releaseJNIObject(Object obj);

    public static MeetingCore getInstance() {
        return instance;
    }

    /**
     * Initialize the MeetingCore environment.
     */
    public void init(String libPath, String logPath, String configPath,
					 MeetingCorePlatform meetingCorePlatform) {
        // Delegates with an empty recordPath.
        init(libPath, logPath, configPath, "", meetingCorePlatform);
    }

    /**
     * Initialize the MeetingCore environment.
     */
    public void init(String libPath, String logPath,  String configPath, String recordPath,
					 MeetingCorePlatform meetingCorePlatform) {
        // A null platform matches neither branch, so no library is loaded, yet initJNI is still
        // called.
        if (meetingCorePlatform == MeetingCorePlatform.App) {
            // Each list loads in the order written; the two platforms load different sets in
            // different orders.
            System.loadLibrary("avdevice");
            System.loadLibrary("avnet");
            System.loadLibrary("filemanager");
            System.loadLibrary("filemp");
            System.loadLibrary("fmclientcommon");
            System.loadLibrary("framecore");
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("vcodecwrapper");
            System.loadLibrary("vncmp");
            System.loadLibrary("wmultiwhiteboard");
            System.loadLibrary("audio_processing");
        } else if (meetingCorePlatform == MeetingCorePlatform.A2) {
            System.loadLibrary("gnustl_shared");
            System.loadLibrary("framecore");
            System.loadLibrary("net32");
            System.loadLibrary("avnet");
            System.loadLibrary("h264enc");
            System.loadLibrary("ffdec");
            System.loadLibrary("avdevice");
            System.loadLibrary("vp8codecplus");
            System.loadLibrary("vncmp");
            System.loadLibrary("filemanager");
            System.loadLibrary("filemp");
            System.loadLibrary("wmultiwhiteboard");
            System.loadLibrary("fmclientcommon");
            System.loadLibrary("onlinemanager");
        }
        initJNI();
        MeetingCoreMessage.initMessageHandler();
        MeetingCoreMessage.getInstance().init();
        ConfDataContainer.getInstance().init(libPath, logPath, configPath, recordPath);
    }
}
