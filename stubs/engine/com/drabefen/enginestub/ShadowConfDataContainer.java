package com.drabefen.enginestub;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in (see Engine): the native data cache. Its caller, MeetingCore.init, hands the
 * content of config.xml as the second argument; ConfConfig.readClientConfig reads it.
 */
@Implements(ConfDataContainer.class)
public class ShadowConfDataContainer {

    @Implementation
    protected void init(String libPath, String configContent, String dataPath, String logPath) {
        Engine.configContent = configContent;
    }

    @Implementation
    protected LoginParam getLoginInfoFromCache() {
        return Engine.loginCache();
    }

    @Implementation
    protected void setLoginInfoToCache(LoginParam loginParam) {
        Engine.loginCache = loginParam;
    }

    @Implementation
    protected void saveLoginParamFromCache() {
        Engine.savedLogin = Engine.copy(Engine.loginCache());
    }

    @Implementation
    protected void setLoginNetworkParamToCache(NetworkParam networkParam) {
        Engine.networkCache = networkParam;
    }
}
