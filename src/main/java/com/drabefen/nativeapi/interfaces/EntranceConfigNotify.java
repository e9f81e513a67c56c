package com.drabefen.nativeapi.interfaces;

/**
 * The answer to EntranceConfig.requestEntranceConfig.
 */
public interface EntranceConfigNotify {
    /** onEntranceConfigFailed: the server did not give its entrance config */
    int ENTRANCE_CONFIG_FAILED = 1;
    /** onEntranceConfigFailed: the server only serves the older app */
    int ENTRANCE_CONFIG_NEED_LOW_VERSION = 2;

    void onEntranceConfigRep(String access_address, String dispatcher, String sinstance);

    void onEntranceConfigFailed(int ret);
}
