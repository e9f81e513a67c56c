package com.drabefen.manager.config;

import java.util.Locale;

/**
 * The platform this client runs on, as the analytics name it.
 */
public class DevicePlatform {
    public enum Platform {ANDROID}

    private static Platform platform = Platform.ANDROID;

    public static void setPlatform(Platform platform) {
        DevicePlatform.platform = platform;
    }

    public static String getPlatformName() {
        return platform.name().toLowerCase(Locale.ROOT);
    }
}
