/*
 * Holds one call or meeting invitation as a mutable bean: the invitation kind, the inviter, the
 * invited users and the room it points at. Nothing is checked on set, so each field holds whatever
 * was last stored. A new object starts as a video invitation with a fresh Inviter and no callers.
 */
package com.drabefen.nativeapi.adaptor;

public class InviteData {
    /**
     * 音频邀请
     */
    public static final int INVITE_AUDIO = 0;

    /**
     * 视频邀请
     */
    public static final int INVITE_VIDEO = 1;

    /**
     * 无邀请类型
     */
    public static final int INVITE_NONE = 2;

    /** 邀请类型 */
    private int inviteType = INVITE_VIDEO;

    /**
     * inviter
     * 邀请人
     */
    private Inviter inviter = new Inviter();
    /**
     *  callers
     *  被邀请者数组
     */
    private OnlineUserInfo[] callers;

    /** 会议id */
    private long meetingId;
    private long inviteCode;

    /** 房间创建时间 */
    private long roomCreateTime;

    /** 房间所属公司ID */
    private long roomCompanyId;

    /** 是否强制邀请 */
    private boolean force;

    /**
     * 邀请参会者时的使用的代理ID
     */
    private long proxyUserId;

    public InviteData() {
    }

    public int getInviteType() {
        return inviteType;
    }

    /**
     * Accepts any int without a range check; only INVITE_AUDIO, INVITE_VIDEO and INVITE_NONE are
     * defined here.
     */
    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    /**
     * True for zero or one invitee: an empty array or {a} gives true, and {a, b} gives false.
     * Before setCallers is called, callers is null and the answer is false.
     */
    public boolean isPeerToPeer() {
        return callers != null && callers.length <= 1;
    }

    /**
     * Keeps the given array itself, so later edits to its elements by the caller show through
     * getCallers and isPeerToPeer.
     */
    public void setCallers(OnlineUserInfo[] callers) {
        this.callers = callers;
    }

    public OnlineUserInfo[] getCallers() {
        return callers;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public long getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(long inviteCode) {
        this.inviteCode = inviteCode;
    }

    public long getRoomCreateTime() {
        return roomCreateTime;
    }

    public void setRoomCreateTime(long roomCreateTime) {
        this.roomCreateTime = roomCreateTime;
    }

    public long getRoomCompanyId() {
        return roomCompanyId;
    }

    public void setRoomCompanyId(long roomCompanyId) {
        this.roomCompanyId = roomCompanyId;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public long getProxyUserId() {
        return proxyUserId;
    }

    public void setProxyUserId(long proxyUserId) {
        this.proxyUserId = proxyUserId;
    }

    public Inviter getInviter() {
        return inviter;
    }

    /**
     * Replaces the Inviter created at construction; passing null leaves getInviter returning null.
     */
    public void setInviter(Inviter inviter) {
        this.inviter = inviter;
    }
}
