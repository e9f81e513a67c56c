package com.drabefen.manager.config;

/**
 * The built-in server configuration (assets/android_server_config).
 */
public class ConfigEntity {
    /** true: the native core keeps the server it saved; false: serverIp is the default server */
    public boolean isSaveDefaultServer;
    public String serverIp;
}
