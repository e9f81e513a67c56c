package com.drabefen.manager.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.manager.application.ApplicationInstance;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

/**
 * Which meeting server is in force: the built-in default one, or the server the user set, which is
 * kept in SharedPreferences and handed to the native login cache as "address:port".
 */
public class ServerManager {
    private static final String PREFS = "server_setting";
    private static final String KEY_USER_SERVER = "user_server";
    private static final String KEY_ADDRESS = "server_address";
    private static final String KEY_PORT = "server_port";

    private static ServerManager instance;

    public static synchronized ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ApplicationInstance.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * True while a server that the user set is in force.
     */
    public boolean isUserServerSetting() {
        return prefs().getBoolean(KEY_USER_SERVER, false);
    }

    /**
     * True while the built-in default server is in force.
     */
    public boolean isCurFMServer() {
        return !isUserServerSetting();
    }

    public String getServerAddress() {
        return prefs().getString(KEY_ADDRESS, "");
    }

    public String getServerPort() {
        return prefs().getString(KEY_PORT, "");
    }

    /**
     * Puts the server the user saved last into the login cache; nothing changes while the default
     * server is in force.
     */
    public void resetServerByLastConfig() {
        if (isUserServerSetting()) {
            setServerToCache(getServerAddress(), getServerPort());
        }
    }

    public void setServerToCache(String address, String port) {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.setServerAddr = true;
        loginParam.lastServerAddr = address + ":" + port;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
    }
}
