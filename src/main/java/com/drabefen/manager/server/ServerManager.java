package com.drabefen.manager.server;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.manager.application.ApplicationInstance;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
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
     * Puts the server in force into the login cache: the one the user saved last, else the default
     * server of assets/android_server_config.
     */
    public void resetServerByLastConfig() {
        if (isUserServerSetting()) {
            setServerToCache(getServerAddress(), getServerPort());
            return;
        }
        ConfigEntity config = ConfigService.loadConfig("android_server_config",
                ApplicationInstance.getInstance().getApplicationContext());
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.setServerAddr = !config.isSaveDefaultServer;
        if (!config.isSaveDefaultServer) {
            loginParam.lastServerAddr = config.serverIp;
        }
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
    }

    /**
     * The server becomes the user's server in force.
     */
    public void saveUserServer(String address, String port) {
        prefs().edit().putBoolean(KEY_USER_SERVER, true).putString(KEY_ADDRESS, address)
                .putString(KEY_PORT, port).apply();
    }

    /**
     * The default server comes back in force.
     */
    public void useDefaultServer() {
        prefs().edit().putBoolean(KEY_USER_SERVER, false).apply();
        resetServerByLastConfig();
    }

    public void setServerToCache(String address, String port) {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        loginParam.setServerAddr = true;
        loginParam.lastServerAddr = address + ":" + port;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
    }
}
