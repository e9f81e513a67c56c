/*
 * Builds the request object for an update check, filling in partner id, app key, current app
 * version, language and product id. The partner id is remembered on the shared instance. A
 * non-null argument is stored and sent. A null argument reuses the last stored value, and 0 is
 * sent when none has ever been given.
 */
package com.drabefen.manager.model.updatecenter;

import com.drabefen.manager.server.ServerManager;
import com.drabefen.manager.util.AppUtils;
import com.drabefen.manager.util.ManifestUtils;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public class UpdateCenterModel {

    private static UpdateCenterModel instance = null;

    /**
     * Last non-null partner id passed to getUpdateRequestDto; stays null until one arrives and is
     * read back by getPartnerId.
     */
    Integer partnerId = null;

    public static UpdateCenterModel getInstance() {
        if (instance == null)
            instance = new UpdateCenterModel();
        return instance;
    }

    private UpdateCenterModel(){}

    public UpdateRequestDto getUpdateRequestDto(Integer partnerId) {
        UpdateRequestDto updateRequestDto = new UpdateRequestDto();

        // Example: a call with 5 and then a call with null both send 5; a first call with null
        // sends 0 and leaves the field null.
        if (partnerId != null) {
            updateRequestDto.setBpartnerId(partnerId);
            this.partnerId = partnerId;
        }else {
            if (this.partnerId != null) {
                updateRequestDto.setBpartnerId(this.partnerId);
            }else {
                updateRequestDto.setBpartnerId(0);
            }
        }
        ServerManager serverManager = ServerManager.getInstance();
        if (serverManager.isCurFMServer()){
            updateRequestDto.setAppkey(ManifestUtils.getUmsAppKey());
        }else {
            updateRequestDto.setAppkey(ManifestUtils.getUmsAppKey());
        }

        updateRequestDto.setCurversion(AppUtils.getAppVersionName());
        updateRequestDto.setLang(AppUtils.getAcceptLanguageForUpdate());
        updateRequestDto.setProductid(ConfConfig.getInstance().readClientConfig().productID);

        return updateRequestDto;
    }

    public Integer getPartnerId() {
        return partnerId;
    }
}
