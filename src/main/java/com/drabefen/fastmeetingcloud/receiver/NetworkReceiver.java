/*
 * Reads the broadcast's no-connectivity extra and logs one line per change through Logger,
 * changing no state.
 */
package com.drabefen.fastmeetingcloud.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.drabefen.log.Logger;

/**
 * Logs each connectivity change it is told of.
 */
public class NetworkReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to false, so such a change is logged as connected.
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Logger.info(TAG, "network " + (connected ? "connected" : "disconnected"));
    }
}
