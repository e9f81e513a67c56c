/*
 * Java side of the native room start-up sequence, using the same handle pattern as
 * MeetingRoomConfState. initAction stores the handle from setUiCallBack, and release destroys it
 * once and resets objId to 0.
 */
package com.drabefen.nativeapi.interfaces;

public class StartupRoomConfState {
	private int objId = 0;

	public void initAction(StartupRoomConfStateNotify notify) {
		// Overwriting objId here leaves any earlier handle out of release's reach.
		objId = setUiCallBack(notify);
	}

	public void release() {
		if (objId != 0) {
			destroy(objId);
			objId = 0;
		}
	}

	public native int setUiCallBack(StartupRoomConfStateNotify notify);

	public native void destroy(int handle);

	public native void startupMeetingRoom();

	public native void startupMeetingRoomWhenInputRoomPassWord(
			boolean isEntered);

	public native void startupMeetingRoomWhenUserSelectedRoom();

	public native void startupMeetingRoomWhenUpdateLater();

	public native void veriyfyUser();

	public native void exitStartupMeetingRoom();

	public native void cancelStartup();

	public native void startupSuccess();

}
