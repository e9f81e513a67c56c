package com.drabefen.manager.model;

/**
 * The local user's operate rights in the meeting.
 */
public class OperateRightModel {
    private static OperateRightModel instance = new OperateRightModel();

    public static OperateRightModel getInstance() {
        return instance;
    }

    /**
     * Gives up the data-sharer right: the local user stops being data sharer.
     */
    public void freeOperateRights() {
        UserModel.getInstance().getLocalUser().setDataSharer(false);
    }
}
