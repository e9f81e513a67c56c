package com.drabefen.manager.model.Instantmeeting;

import com.drabefen.fastmeetingcloud.domain.GlobalData;

public class InstantMeetingModel {
    private static final InstantMeetingModel instance = new InstantMeetingModel();

    public static InstantMeetingModel getInstance() {
        return instance;
    }

    /**
     * Ends the account session: the account is no longer logged in and its access token is gone.
     */
    public void logoutPaas() {
        GlobalData.setAccountLogin(false);
        GlobalData.setAccessToken(null);
    }
}
