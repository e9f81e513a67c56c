package com.drabefen.manager.model;

/**
 * The meeting's users, of which the local user is always known.
 */
public class UserModel {
    private static UserModel instance = new UserModel();
    private final BaseUser localUser = new BaseUser();

    public static UserModel getInstance() {
        return instance;
    }

    public BaseUser getLocalUser() {
        return localUser;
    }

    /**
     * True when the meeting has a main speaker.
     */
    public boolean haveMainSpeaker() {
        return localUser.isMainSpeakerDone();
    }
}
