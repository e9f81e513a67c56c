package com.drabefen.nativeapi.interfaces;

/**
 * Asks the server in the login cache for its entrance config; the answer comes to the notify.
 */
public class EntranceConfig {
    public native void requestEntranceConfig(EntranceConfigNotify notify);
}
