/*
 * Plain holder for one user's id and role flags, used through the accessors below;
 * OperateRightModel clears dataSharer and UserModel reads mainSpeakerDone.
 */
package com.drabefen.manager.model;

/**
 * A meeting user as the manager's models see it.
 */
public class BaseUser {
    private long userID;
    private boolean dataSharer;     // 数据共享者
    private boolean mainSpeakerDone;    // 主讲人
    private boolean canshare;

    public long getUserID() {
        return userID;
    }

    public boolean isDataSharer() {
        return dataSharer;
    }

    public void setDataSharer(boolean dataSharer) {
        this.dataSharer = dataSharer;
    }

    public boolean isMainSpeakerDone() {
        return mainSpeakerDone;
    }

    public void setCanshare(boolean canshare) {
        this.canshare = canshare;
    }
}
