/*
 * Process-wide singleton that forwards entrance-config requests to its single EntranceConfig
 * object, so every caller shares that object; the answer comes back through the given notify.
 */
package com.drabefen.manager.model;

import com.drabefen.nativeapi.interfaces.EntranceConfig;
import com.drabefen.nativeapi.interfaces.EntranceConfigNotify;

public class EntranceConfigModel {
    private static final EntranceConfigModel instance = new EntranceConfigModel();
    private final EntranceConfig entranceConfig = new EntranceConfig();

    public static EntranceConfigModel getInstance() {
        return instance;
    }

    public void requestEntranceConfig(EntranceConfigNotify notify) {
        entranceConfig.requestEntranceConfig(notify);
    }
}
