/*
 * Answers UI permission questions by asking one shared RolePermissionEngine whether a user holds
 * role permissions. Single checks call checkUserPermission directly. Compound checks pack several
 * permissions into an array and let checkUserPermissions fill one result byte per entry, and
 * verifyResult passes only when every byte is 1. Many checks pass 0 as the user id instead of a
 * caller-supplied id. The instance lives in an enum holder, so it is created once, on the first
 * getInstance call.
 */
package com.drabefen.manager.permission;

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

public class RolePermissionUtil {

    /**
     * Created once in the private constructor and used by every check, so all callers share one
     * engine.
     */
    private RolePermissionEngine rolePermissionEngine;

    /**
     * Enum holder: the JVM builds INSTANCE when SingleTon is first initialized, which happens on
     * the first getInstance call, and class initialization runs that constructor only once even
     * with concurrent callers.
     */
    private enum SingleTon {

        INSTANCE;

        private RolePermissionUtil singleTon;

        SingleTon() {
            singleTon = new RolePermissionUtil();
        }

        public RolePermissionUtil getInstance() {
            return singleTon;
        }
    }

    private RolePermissionUtil() {
        rolePermissionEngine = new RolePermissionEngine();
    }

    public static RolePermissionUtil getInstance() {
        return SingleTon.INSTANCE.getInstance();
    }

    /**
     * 判断当前是否开启音频功能
     * */
    public boolean audio_AudioFeature(long userId) {

        RolePermission[] rolePermissions = packPermission(RolePermission.AUDIO);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);
        verifyResult(result);
        // The value returned is this single AUDIO check for the given user.
        return rolePermissionEngine.checkUserPermission(RolePermission.AUDIO, userId);
    }

    /**
     * 查看当前登录用户是否有广播音频权限
     */
    public boolean audio_broadcastAudio(long userId) {

        // All three must be granted: the audio feature, applying to broadcast one's own audio, and
        // being broadcastable.
        RolePermission[] rolePermissions = packPermission(RolePermission.AUDIO,
                RolePermission.APPLY_BROADCAST_OWN_AUDIO,
                RolePermission.AUDIO_CAN_BE_BROADCASTED);
        // One byte per packed permission, so the byte at index i answers the permission at index
        // i.
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);

        return verifyResult(result);
    }

    /**
     * 操作自己音频广播
     */
    public boolean audio_broadcastAudioOwn(long userId) {

        return rolePermissionEngine.checkUserPermission(RolePermission.BROADCAST_OWN_AUDIO, userId);
    }

    /**
     * 结束自己音频广播
     */
    public boolean audio_stopBroadcastAudioOwn() {

        // Uses user id 0 rather than a caller-supplied id, like the other no-argument checks.
        return rolePermissionEngine.checkUserPermission(RolePermission.STOP_BROADCAST_OWN_AUDIO, 0);
    }

    /**
     * 操作其他人音频
     */
    public boolean audio_operateOtherAudio(long userId) {

        // Passes only when both the audio feature and broadcasting others' audio are granted for
        // this user.
        RolePermission[] rolePermissions = packPermission(RolePermission.AUDIO,RolePermission.BROADCAST_OTHERS_AUDIO);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);

        return verifyResult(result);
    }

    /**
     * 判断权限 仅强制对方广播/结束广播
     */
    public boolean audio_operateOtherAudioOnly() {

        // Unlike audio_operateOtherAudio, checks only the broadcast-others permission, without
        // AUDIO, and for user id 0.
        return rolePermissionEngine.checkUserPermission(RolePermission.BROADCAST_OTHERS_AUDIO, 0);
    }

    /**
     * 查看用户是否可以被广播或强制取消广播
     */
    public boolean audio_canBeOperate(long userId) {

        // Both the audio feature and being broadcastable must be granted; one byte not equal to 1
        // fails the whole check.
        RolePermission[] rolePermissions = packPermission(RolePermission.AUDIO,RolePermission.AUDIO_CAN_BE_BROADCASTED);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);

        return verifyResult(result);
    }

    /**
     * 自动进行音频广播（强制规则：此权限需要同时具有申请自己音频广播权限）
     * */
    public boolean audio_autoBroadcastAudio(long userId) {

        // Auto broadcast needs AUDIO, APPLY_BROADCAST_OWN_AUDIO and AUTO_BROADCAST_OWN_AUDIO all
        // granted, which enforces the rule that applying for one's own broadcast comes with it.
        RolePermission[] rolePermissions = packPermission(RolePermission.AUDIO,
                RolePermission.APPLY_BROADCAST_OWN_AUDIO,RolePermission.AUTO_BROADCAST_OWN_AUDIO);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);
        return verifyResult(result);
    }

    /**
     * 判断当前是否开启视频权限
     * */
    public boolean video_VideoFeature(long userId) {

        // A single VIDEO check, with no batch step before it.
        return rolePermissionEngine.checkUserPermission(RolePermission.VIDEO, userId);
    }

    /**
     * 查看用户是否可以进行视频广播
     */
    public boolean video_broadcastVideo(long userId) {
        // Same all-must-pass rule as the audio broadcast check, over the three video permissions.
        RolePermission[] rolePermissions = packPermission(RolePermission.VIDEO,
                RolePermission.VIDEO_CAN_BE_BROADCASTED,
                RolePermission.APPLY_BROADCAST_OWN_VIDEO);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);

        return verifyResult(result);
    }

    /**
     * 自己可以进行视频广播
     */
    public boolean video_broadcastVideoOwn() {

        return rolePermissionEngine.checkUserPermission(RolePermission.BROADCAST_OWN_VIDEO, 0);
    }

    /**
     * 自己可以进行关闭视频广播
     */
    public boolean video_stopBroadcastVideoOwn() {

        return rolePermissionEngine.checkUserPermission(RolePermission.STOP_BROADCAST_OWN_VIDEO, 0);
    }

    /**
     * 其他人可以进行视频广播
     */
    public boolean video_operateOtherVideo(long userId) {

        RolePermission[] rolePermissions = packPermission(RolePermission.VIDEO,RolePermission.BROADCAST_OTHERS_VIDEO);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);

        return verifyResult(result);
    }

    /**
     * 判断权限 仅强制对方广播/结束广播
     */
    public boolean video_operateOtherVideoOnly() {

        // Only the broadcast-others permission, for user 0; the VIDEO feature is not checked here.
        return rolePermissionEngine.checkUserPermission(RolePermission.BROADCAST_OTHERS_VIDEO, 0);
    }

    /**
     * 查看用户是否可以被广播或强制取消广播
     */
    public boolean video_canBeOperate(long userId) {

        // Passes only when both VIDEO and VIDEO_CAN_BE_BROADCASTED give a byte of 1 for this user.
        RolePermission[] rolePermissions = packPermission(RolePermission.VIDEO,RolePermission.VIDEO_CAN_BE_BROADCASTED);
        byte[] result = new byte[rolePermissions.length];
        rolePermissionEngine.checkUserPermissions(result, rolePermissions, userId);

        return verifyResult(result);
    }

    /**
     * 判断当前用户是否能看到 授权功能
     * */
    public boolean presenter_CompereFeature() {

        return rolePermissionEngine.checkUserPermission(RolePermission.APPLY_PRESENTER, 0);
    }

    /**
     * 判断当前用户是否能看到 参会者列表功能
     * */
    public boolean attender_showParticipant(){

        return rolePermissionEngine.checkUserPermission(RolePermission.VIEW_PARTICIPANT, 0);
    }

    /**
     * 判断当前用户是否能看到 会议字幕设置菜单
     * */
    public boolean attender_showMeetingCharMenu(){

        return rolePermissionEngine.checkUserPermission(RolePermission.CONFIG_MEETING_SUBTITLES, 0);
    }

    /**
     * 判断当前用户是否能看到 改名功能
     * 权限1：查用户权限
     * 权限2：修改别人信息的权限
     * */
    public boolean attender_showRenameFunc(long userId){

        // Both checks run for the same userId; rename is offered only when viewing and modifying
        // user info are both granted.
        boolean authorityOfModifyInfo =
                rolePermissionEngine.checkUserPermission(RolePermission.MODIFY_USER_INFO, userId);
        boolean authorityOfUserInfo =
                rolePermissionEngine.checkUserPermission(RolePermission.VIEW_USER_INFO, userId);
        return authorityOfUserInfo && authorityOfModifyInfo;
    }

    /**
     * 踢人功能
     * */
    public boolean attender_kickUser(){

        return rolePermissionEngine.checkUserPermission(RolePermission.KICK_USER,0);
    }

    /**
     * 查看用户是否可以共享
     * */
    public boolean share_createShare() {
        // Sharing is allowed when either creating a whiteboard or creating an app share is
        // granted; both checks run before the OR.
        boolean whiteboard =
                rolePermissionEngine.checkUserPermission(RolePermission.CREATE_WHITEBOARD, 0);
        boolean appShare =
                rolePermissionEngine.checkUserPermission(RolePermission.CREATE_APPSHARE, 0);

        return whiteboard || appShare;
    }

    /**
     * 查看用户是否可以进行屏幕共享
     */
    public boolean share_shareScreen(){
        return rolePermissionEngine.checkUserPermission(RolePermission.CONFIG_CREATE_APP_SHARE, 0);
    }
    
    /**
     * 查看用户是否可以进行白板共享
     */
    public boolean share_whiteBoard() {
        return rolePermissionEngine.checkUserPermission(RolePermission.WHITEBOARD, 0);
    }

    /**
     * 查看用户是否可以进行新增白板共享
     */
    public boolean share_createWhiteBoard() {
        return rolePermissionEngine.checkUserPermission(RolePermission.CREATE_WHITEBOARD, 0);
    }

    /**
     * 查看用户是否可以进行应用共享
     */
    public boolean share_appshare() {
        return rolePermissionEngine.checkUserPermission(RolePermission.APPSHARE, 0);
    }

    /**
     * 查看用户是否可以进行新增应用共享
     */
    public boolean share_createAppshare() {
        return rolePermissionEngine.checkUserPermission(RolePermission.CREATE_APPSHARE, 0);
    }

    /**
     * 查看用户是否可以进行白板标注
     * */
    public boolean share_markWhiteBoard() {
        return rolePermissionEngine.checkUserPermission(RolePermission.MARK_WHITEBOARD, 0);
    }

    /**
     * 查看用户是否可以存储特殊会议白板
     * */
    public boolean share_saveWhiteBoard() {
        return rolePermissionEngine.checkUserPermission(RolePermission.SAVE_WHITEBOARD, 0);
    }

    /**
     * 查看用户是否可以关闭他人白板
     * */
    public boolean share_closeOtherWhiteBoard() {
        return rolePermissionEngine.checkUserPermission(RolePermission.CLOSE_OTHERS_WHITEBOARD, 0);
    }

    /**
     * 查看用户是否可以关闭他人应用共享和屏幕共享
     * */
    public boolean share_closeOtherAppShare() {
        return rolePermissionEngine.checkUserPermission(RolePermission.CLOSE_OTHERS_APPSHARE, 0);
    }

    /**
     * 查看用户是否可以关闭他人媒体共享
     * */
    public boolean share_closeOtherMediaShare() {
        return rolePermissionEngine.checkUserPermission(RolePermission.CLOSE_OTHERS_MEDIASHARE, 0);
    }

    /**
     * 查看用户是否可以进行白板翻页
     * */
    public boolean share_whiteBoardTurnPage() {
        return rolePermissionEngine.checkUserPermission(RolePermission.WHITEBOARD_TURN_PAGE, 0);
    }

    public boolean share_broadcastOwnLayout(){
        return rolePermissionEngine.checkUserPermission(RolePermission.BROADCAST_OWN_LAYOUT, 0);
    }

    /**
     * 检查用户是否可以使用聊天功能
     * */
    public boolean chat_ChatFeature() {
        return rolePermissionEngine.checkUserPermission(RolePermission.CHAT, 0);
    }

    /**
     * 检查群里是否可以发言
     * */
    public boolean chat_pubChatAllow() {
        return rolePermissionEngine.checkUserPermission(RolePermission.OPERATE_PUBLIC_CHAT, 0);
    }

    /**
     * 检查自己能否选显示可发言的用户
     */
    public boolean chat_privateChatAllow() {
        return rolePermissionEngine.checkUserPermission(RolePermission.OPERATE_PRIVATE_CHAT, 0);
    }

    /**
     * 是否拥有邀请功能
     * @return true有权限 false 无权限
     */
    public boolean invitation_onLine() {
        return rolePermissionEngine.checkUserPermission(RolePermission.ONLINE_INVITATION, 0);
    }
    public boolean invitation_phone() {
        return rolePermissionEngine.checkUserPermission(RolePermission.PHONE_INVITATION, 0);
    }

    /**
     * 判断当前用户是否能看到 授权功能
     * @param userId        根据角色 判断用户是否有权限
     * @param presenterId   根据当前主讲人 判断是否有权限
     * @return true有权限 false 无权限
     * */
    public boolean attender_showAwardPresenter(long userId,long presenterId) {
        // Two different users are checked: userId must be able to set others as presenter, and
        // presenterId must hold APPLY_PRESENTER; both must be true.
        boolean authorityOfAward =
                rolePermissionEngine.checkUserPermission(RolePermission.CONFIG_OTHERS_PRESENTER, userId);
        boolean notPresenter =
                rolePermissionEngine.checkUserPermission(RolePermission.APPLY_PRESENTER, presenterId);
        return authorityOfAward && notPresenter;
    }

    /***
     * 校验权限结果
     * @return  true    所有权限检测通过
     *          false   权限检测中，有一个或多个失败
     */
    private boolean verifyResult(byte[] result) {
        // Starts true and ANDs in whether each byte equals 1, so any other value fails. Example:
        // {1,1,0} gives false and {1,1} gives true; an empty array gives true.
        boolean verifyResult = true;
        for (byte everyResult : result) {
            verifyResult = verifyResult && (1 == everyResult) ;
        }

        return verifyResult;
    }

    /**
     * 拼装权限校验集合
     * */
    private RolePermission[] packPermission(RolePermission... rolePermissions){

        // Returns the varargs array itself; Java builds a new array for each call, so each check
        // gets its own array to size its result buffer from.
        return rolePermissions;
    }
}
