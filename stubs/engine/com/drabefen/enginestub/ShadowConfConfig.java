package com.drabefen.enginestub;

import com.drabefen.nativeapi.adaptor.ClientConfig;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Engine stand-in (see Engine): the stored client configuration. The login parameters are the ones
 * saved last from the cache, read as a copy; the client config is read from the config.xml content given at init.
 */
@Implements(ConfConfig.class)
public class ShadowConfConfig {

    @Implementation
    protected LoginParam readLoginParam() {
        return Engine.copy(Engine.savedLogin);
    }

    @Implementation
    protected ClientConfig readClientConfig() {
        ClientConfig config = new ClientConfig();
        if (Engine.configContent != null) {
            Matcher m = Pattern.compile("<productID>\\s*([^<]*?)\\s*</productID>").matcher(Engine.configContent);
            if (m.find()) {
                config.productID = m.group(1);
            }
        }
        return config;
    }

    @Implementation
    protected NetworkParam readNetworkParam() {
        return Engine.networkCache != null ? Engine.networkCache : new NetworkParam();
    }
}
