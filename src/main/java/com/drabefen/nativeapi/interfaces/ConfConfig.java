/*
 * Exposes the configuration that the native core keeps, through one shared instance created when
 * the class loads. The login, client and network reads and the device-id setter are all native
 * methods.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;

/**
 * The client configuration kept by the native core.
 */
public class ConfConfig {
    private static ConfConfig instance = new ConfConfig();

    public static ConfConfig getInstance() {
        return instance;
    }

    public native LoginParam readLoginParam();

    public native ClientConfig readClientConfig();

    public native NetworkParam readNetworkParam();

    public native void setDeviceID(String deviceId);
}
