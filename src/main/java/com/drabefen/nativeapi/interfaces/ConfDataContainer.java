package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;

/**
 * The native core's data cache: login parameters, network parameters and the current room.
 */
public class ConfDataContainer {
    private static ConfDataContainer instance = new ConfDataContainer();

    public static ConfDataContainer getInstance() {
        return instance;
    }

    public native void init(String libPath, String logPath, String configPath, String recordPath);

    public native LoginParam getLoginInfoFromCache();

    public native void setLoginInfoToCache(LoginParam loginParam);

    /**
     * Stores the cached login parameters, so that ConfConfig.readLoginParam returns them.
     */
    public native void saveLoginParamFromCache();

    public native void setLoginNetworkParamToCache(NetworkParam networkParam);

    public native void setCurrentRoomInfo(RoomInfo roomInfo);

    public native void exitMeetingRoom();
}
