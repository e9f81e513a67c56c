package com.drabefen.fastmeetingcloud;

import android.content.Context;

import com.drabefen.manager.application.ApplicationInstance;
import com.drabefen.manager.util.ShareUtil;

/**
 * The user's own choices for the microphone and the camera on entering a meeting, kept across
 * starts; both are on until the user turns them off.
 */
public class AppCache {
    private static final String CUSTOM_AUDIO = "custom_audio_enable";
    private static final String CUSTOM_VIDEO = "custom_video_enable";

    private static Context context() {
        return ApplicationInstance.getInstance().getApplicationContext();
    }

    public static boolean isCustomAudioEnable() {
        return ShareUtil.getBoolean(context(), CUSTOM_AUDIO, true);
    }

    public static void setCustomAudioState(boolean enable) {
        ShareUtil.setShare(context(), CUSTOM_AUDIO, enable);
    }

    public static boolean isCustomVideoEnable() {
        return ShareUtil.getBoolean(context(), CUSTOM_VIDEO, true);
    }

    public static void setCustomVideoState(boolean enable) {
        ShareUtil.setShare(context(), CUSTOM_VIDEO, enable);
    }
}
