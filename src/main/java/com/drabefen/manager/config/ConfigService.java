package com.drabefen.manager.config;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigService {

    /**
     * Reads the properties file of that name from the assets; a missing file gives the defaults.
     */
    public static ConfigEntity loadConfig(String assetName, Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(assetName)) {
            properties.load(in);
        } catch (IOException e) {
            // the defaults below
        }
        ConfigEntity config = new ConfigEntity();
        config.isSaveDefaultServer = Boolean.parseBoolean(properties.getProperty("isSaveDefaultServer", "false"));
        config.serverIp = properties.getProperty("serverIp", "");
        return config;
    }
}
