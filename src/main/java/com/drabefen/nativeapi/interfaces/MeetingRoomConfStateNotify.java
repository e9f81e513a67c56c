/*
 * Callback interface that MeetingRoomConfState.initAction hands to native code through
 * setUICallBack. It has one method per room event, covering the session life cycle, users entering
 * and leaving, audio, video and sharing states, permissions, calls, votes, files, chat, roll
 * calls, recording and room settings.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioMixParam;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.PrivateTalkInfo;
import com.drabefen.nativeapi.adaptor.RemoteAudioParam;
import com.drabefen.nativeapi.adaptor.RemoteCameraParam;
import com.drabefen.nativeapi.adaptor.RemoteVideoParam;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoMixParam;
import com.drabefen.nativeapi.adaptor.VideoOSDParam;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.adaptor.VideoPollingState;
import com.drabefen.nativeapi.adaptor.VoteInfo;
import com.drabefen.nativeapi.adaptor.VoteItemResult;

public interface MeetingRoomConfStateNotify {
	public void onUserUpdateInfo(RoomUserInfo userInfo);

	public void onUserAVInfoState(long userId);

	/**
	 * Carries two booleans, whereas MeetingRoomConfState.wndState sends a RoomWndState with a
	 * single one.
	 */
	public void onWndState(RoomWndState wndState, boolean isCreateDone,
			boolean flag);

	/**
	 * optUserId is an int here, although writeMeetingChar sends it as a long.
	 */
	public void onMeetingCharNotify(int id, int optUserId, String name, int x,
			int y, int flags);

	public void onMeetingCharClose();

	public void onUserRight(long userId, byte right);

	/**
	 * right and state arrive as longs, while writeQueryOperateRight sends them as bytes.
	 */
	public void onQueryOperateRights(long userId, long right, long state,
			long userId2, long nPara);

	/**
	 * Each of the three session methods carries a long error code.
	 */
	public void onSessionClosed(long nErrCode);

	public void onSessionReconnecting(long nErrCode);

	public void onSessionReconnected(long nErrCode);

	/**
	 * Overloaded: one form takes a single RoomUserInfo, the other takes an array of them.
	 */
	public void onUserEnter(RoomUserInfo userInfo);

	public void onUserEnter(RoomUserInfo[] userInfoList);

	public void onUserOnline(RoomUserInfo userInfo);

	public void onUserLeave(long userId);

	public void onUserKicked(long userId);

	public void onUserAudioState(long userId, byte nState, byte nAudioSource);

	public void onUserAudioOutMute(long userId, byte nState);

	public void onUserVideoState(long userId, byte nState, byte nVideoSource);

	public void onUserMediaShare(long userId, byte nKind, byte nOpera,
			byte userRole);

	public void onUserManagerState(long userId, long lMgrRole);

	public void onUserSharerState(long userId, long lAVRole);

	public void onUserDataState(long userId, byte bStart);

	public void onUserVncState(long userId, byte bStart);

	public void onUserVncAudioState(long userId, byte bStart);

	public void onVNCControlState(long fromUserId, long toUserId, byte state);

	/**
	 * The chat switch arrives as a boolean, whereas userEnableChat sends a byte.
	 */
	public void onUserEnableChat(long userId, boolean bStart);

	public void onUserWBMarkState(long userId, byte bStart);

	/**
	 * value and name both arrive as longs here, whereas setUserPermission and setRolePermission
	 * send Strings.
	 */
	public void onUserPermissionNotify(long userId, String key, long value,
			long name);

	public void onRolePermissionNotify(String roleId, String key, long value,
			long name);

	public void onCallListMsg(CallUserInfo callUser);

	public void onCallInvitationMsg(CallUserInfo[] callList);

	public void onHangupMsg(CallUserInfo hangupUser);

	public void onStateMsg(CallUserInfo userState);

	public void onStartVote(long voteId, VoteInfo voteInfo);

	/**
	 * Same vote and user ids as voteResult, but without its itemId; the results come as an array
	 * of VoteItemResult.
	 */
	public void onVoteResult(long voteId, long userId, boolean b,
			VoteItemResult[] value);

	public void onBrdVoteResult(long voteId, VoteInfo voteInfo);

	public void onAddFile(FileListItem pFileNode);

	public void onDelFile(String pFileName);

	public void onMoveFileRep(String name, String pdstPath, long curMenu);

	public void onAddDir(FileListItem pFileNode);

	public void onDelDir(String pPath);

	public void onRenameRep(String path, String name, long nErrCode);

	public void onChatMsg(ChatMsgInfo chatMsgInfo);

	/**
	 * The room switches arrive as booleans, though the MeetingRoomConfState commands with matching
	 * names send bytes.
	 */
	public void onRoomEnableChat(boolean isEnable);

	public void onRoomEnablePubChat(boolean isEnable);

	public void onRoomEnableP2PChat(boolean isEnable);

	public void onUserReceivedLanguageChanged(long lUserId, long lRecvLang,
			String szLangName);

	/**
	 * The three parameter replies share a capture-channel index and a request id; camera
	 * parameters come as an array.
	 */
	public void onVideoParamRep(long nCapChanIndex, long id,
			RemoteVideoParam videoParam);

	public void onAudioParamRep(long nCapChanIndex, long id,
			RemoteAudioParam audioParam);

	public void onCameraParamRep(long nCapChanIndex, long nRequestId,
			RemoteCameraParam[] lstCameraParam);

	public void onAvmpLoginResult(int id);

	public void onOpenFaceServerRep(int result, long nUserId,
			int nResourceType, int nServerID, int nTcpPort, String url,
			String strServerName);

	public void onInvitationCodeReq(String strRoomNum);

	public void onSysMsg(int msgType, String strContent);

	public void onVideoPollingStateNotify(VideoPollingState pollingState);

	public void onVideoPollPreNotify(long fromUserId, long toUserId, byte nType,
			long nMinutes);

	public void onCloseRoom(int roomId);

	public void onAVMixParamRep(AudioMixParam audioParam,
			VideoMixParam videoParam);

	/**
	 * Each roll-call method carries an int rollCallNo, which lets a handler link a start reply to
	 * later cancel and result notices.
	 */
	public void onStartRollcallRep(int result, int rollCallNo);

	public void onStartRollcallNotify(int rollCallNo, String rollCallTitle,
			int showProgress, long time, int type, int timeOut,
			String rollCallContent, String options);

	public void onRollcallCancelNotify(int rollCallNo);

	public void onUploadRollcallResultNotify(int rollCallNo, int result,
			String sponsor, String participant, String timestamp,
			String rollCallTitle);

	public void onReqChairRightRet(byte chairOperatType, int lErrCode);

	/**
	 * Takes the talk fields one by one, whereas onProprcessUserPrivateTalkState takes a
	 * PrivateTalkInfo object.
	 */
	public void onUserPrivateTalkState(long requesterId, long targetId,
			long privateId, byte state, byte operateState);

	public void onOSDParamNoitfy(VideoOSDParam videoOSDParam);

	public void onMeetingRename(String newName);

	public void onProprcessUserPrivateTalkState(PrivateTalkInfo privateTalk);

	/**
	 * The only non-void methods here: both return a boolean and receive a full parameter holder
	 * such as VideoParam.
	 */
	public boolean onSetAudioParamByRemote(AudioParam audioParam);

	public boolean onSetVideoParamByRemote(VideoParam videoParam);

	/**
	 * time arrives as a String, whereas ackQuickRollCall and onAckQuickRollCall use a long
	 * timestamp.
	 */
	public void onStartQuickRollCall(long from_id, String time,
			long rollcall_limit);

	public void onStopQuickRollCall(long from_id, String time);

	public void onCloseVote(long voteId, long userId);

	/**
	 * Same three parameters as MeetingRoomConfState.ackQuickRollCall.
	 */
	public void onAckQuickRollCall(long from_id, long timestamp,
			String user_account);

	public void onEnableOnlineInvitation(long userId, boolean nEnable);

	public void onSilentNotify();

	public void onTransDataFileStatus(long para, long errcode, String path,
			byte type);

	public void onKnockUserNotify(long userId, String conntent, boolean nPara);

	/**
	 * Reports a record action with a user id and a user count; writeServerRecordStatus sends only
	 * an int status.
	 */
	public void onServerRecordNotify(long uAction, long userId, long nPara,
			long userCount);

	public void onServerRecordErrorNotify(long nPara);

	public void onRoomReservePresenterVideo(boolean isEnable);

	public void onSetWaterMark(boolean bEnable, int waterMarkType);

	public void onRoomEnableSendFile(boolean isEnable);

	public void onRoomEnableSaveWB(boolean isEnable);

	/**
	 * Room mode, lock and record arrive as bytes, matching the roomMode, roomLock and roomRecord
	 * commands.
	 */
	public void onSetRoomMode(byte mode);

	public void onSetRoomLock(byte lockState);

	public void onSetRoomRecord(byte record);

	public void onRoomEnableVoiceMotivation(boolean isEnable);

	/**
	 * Same vote id and user id pair that stopVote and closeVote send.
	 */
	public void onStopVote(long nVoteId, long UserId);

	public void onSendFileNotify(long HttpHandle, String absPath, String strUrl,
			long nVendor, long curMenu, long targetUserId, String strErrorMsg);
}
