package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.manager.application.ApplicationInstance;

import java.util.Map;

/**
 * The addresses of the servers around the meeting (user centre, analytics, web pages ...) by their
 * config-centre names, kept in SharedPreferences.
 */
public class ServerConfig {
    private static final String NAME = "server_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the stored addresses ahead of their first use.
     */
    public static void initSharePreference(Context context) {
        prefs(context).getAll();
    }

    public static void updateAddress(Context context, Map<String, String> addresses) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, String> address : addresses.entrySet()) {
            editor.putString(address.getKey(), address.getValue());
        }
        editor.apply();
    }

    /**
     * The address of that name, or null when the config centre has given none.
     */
    public static String getAddress(String name) {
        return prefs(ApplicationInstance.getInstance().getApplicationContext()).getString(name, null);
    }
}
