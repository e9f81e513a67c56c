package com.drabefen.enginestub;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.interfaces.EntranceConfig;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;


/**
 * Engine stand-in (see Engine): asks the server in the login cache for its entrance config. The
 * servers that answer are read from the table in serverTable (a test may point it at its own file):
 * one server a line, "address:port sinstanceUrl", or "address:port low-version" for a server that
 * only serves the older app. The answer arrives posted on the main looper.
 */
@Implements(EntranceConfig.class)
public class ShadowEntranceConfig {
    public static String serverTable = "stubs/engine/servers.txt";

    @Implementation
    protected void requestEntranceConfig(EntranceConfigNotify notify) {
        String server = Engine.loginCache().lastServerAddr;
        String[] row = Engine.findRow(serverTable, server, 2);
        String answer = row == null ? null : row[1];
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == null) {
                notify.onEntranceConfigFailed(EntranceConfigNotify.ENTRANCE_CONFIG_FAILED);
            } else if (answer.equals("low-version")) {
                notify.onEntranceConfigFailed(EntranceConfigNotify.ENTRANCE_CONFIG_NEED_LOW_VERSION);
            } else {
                notify.onEntranceConfigRep(server, server, answer);
            }
        });
    }
}
