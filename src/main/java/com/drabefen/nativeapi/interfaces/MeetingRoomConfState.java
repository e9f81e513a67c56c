/*
 * Java side of the in-room native session. initAction registers a MeetingRoomConfStateNotify and
 * stores the native handle it gets back. The native methods send room commands and states. release
 * destroys the handle. objId is the only Java state: 0 means there is nothing to destroy, and
 * release sets it back to 0, so a second call does nothing. Events come back through the
 * registered notify interface.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioChannel;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VoteItemResult;

public class MeetingRoomConfState {
	private int objId = 0;

	public void initAction(MeetingRoomConfStateNotify notify) {
		// The result is not checked, unlike in AudioDevice, so a -1 would be stored and later
		// passed to destroy. Calling initAction again overwrites objId, and release can no longer
		// reach the earlier handle.
		objId = setUICallBack(notify);
	}

	public void release() {
		if (objId != 0) {
			destroy(objId);
			objId = 0;
		}
	}

	public native int setUICallBack(MeetingRoomConfStateNotify notify);

	public native void destroy(int handle);

	public native void startMainMeetingRoom();

	public native void exitMainMeetingRoom();

	public native void userAvInfo(long userId, AudioChannel audioChannel,
								  int audioMinCount, VideoChannel[] videoChannels);

	public native void wndState(RoomWndState wndState, boolean done);

	/**
	 * userIdCount is passed apart from userIds; the Java side does not check it against the array
	 * length.
	 */
	public native void writeMeetingChar(long[] userIds, int userIdCount,
										int id, long optUserId, String name, int x, int y, int flags);

	public native void writeCloseMeetingChar();

	public native void writeRequestOperaRight(boolean bRequest, byte type);

	public native void writeQueryOperateRight(byte right, byte state,
											  long userId, long nPara);

	public native void writeServerRecordStatus(int status);

	/**
	 * These room switches take a byte, while MeetingRoomConfStateNotify reports onRoomEnableChat
	 * and its siblings as boolean.
	 */
	public native void roomEnableChat(byte enable);

	public native void roomEnablePubChat(byte enable);

	public native void roomEnableP2PChat(byte enable);

	public native void roomEnableSaveWB(byte nEnable);

	public native void roomEnableSendFile(byte nEnable);

	public native void userAudioState(long lUserID, byte state, byte type);

	public native void userAudioOutMute(long lUserID, byte nState);

	public native void userVideoState(long lUserID, byte state, byte type);

	public native void userMediaShare(long lUserID, byte kind, byte state,
									  byte userRole);

	public native void managerState(long lUserID, byte state);

	public native void sharerState(long lUserID, byte state);

	public native void userDataState(long lUserID, byte state);

	public native void userVNCState(long lUserID, byte state);

	public native void userEnableChat(long lUserID, byte state);

	/**
	 * callCount is passed apart from the array, as in hangUp.
	 */
	public native void callInvitation(CallUserInfo[] lstCallUser,
									  int callCount);

	public native void hangUp(CallUserInfo[] lstCallUser, int callCount);

	public native void callList(long roomId, long receivedUserId,
								int callUserCount);

	/**
	 * Takes three arrays, with no length check on the Java side; setUserPermission takes a single
	 * userId and two arrays.
	 */
	public native void setRolePermission(String[] roles, String[] keys,
										 String[] values);

	public native void setUserPermission(long userId, String[] keys,
										 String[] values);

	public native void closeVote(long voteId, long userId);

	public native void reqChairRight(byte nChairRight, String name);

	public native void reqOfflines();

	public native void sendInvitationCodeCmd();

	public native void voteResult(long voteId, long userId, long itemId,
								  boolean bAnonymous, VoteItemResult[] detailItemResultList);

	/**
	 * fileIDs and fileCount are separate arguments, like the other array-and-count pairs here.
	 */
	public native void sendFileInfo(long[] fileIDs, String name, String path,
									long size, long fileCount, long filePages, String config);

	public native void kickUser(long fromUserId, long toUserId);

	public native void chatMsg(long msgType, long userId, String content);

	public native void userUpdateInfo(RoomUserInfo userInfo);

	public native void transDataReceiveInfo(long handle, long errCode,
											String originalFileName, byte state);

	public native void ackQuickRollCall(long from_id, long timestamp,
										String user_account);

	public native void initComplete();

	public native void closeRoom(int nErrCode, String strStatus);

	public native void muteAll();

	public native void roomMode(byte mode);

	public native void roomLock(byte lockState);

	public native void roomRecord(byte record);

	public native void roomReservePresenterVideo(byte config);

	public native void stopVote(long voteId, long userId);

	public native void roomEnableVoiceMotivation(boolean isEnable);
}
