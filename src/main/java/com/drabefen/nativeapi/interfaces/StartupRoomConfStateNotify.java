package com.drabefen.nativeapi.interfaces;

public interface StartupRoomConfStateNotify {
	/**
	 * Interface fields are implicitly public static final, so this value cannot be reassigned.
	 */
	public static int STATE_LOCK = 4;

	/**
	 * 初始化进度
	 *
	 * @param type
	 */
	public void onState(int type);

	/**
	 * 加入会议室结果
	 */
	public void onActionResult(int type);

	/**
	 * 请输入会议室密码
	 */
	public void inputRoomPassword(boolean isCorrect);

	/**
	 * Takes no error code, unlike onSessionClosed in MeetingRoomConfStateNotify.
	 */
	public void onSessionClosed();

	/**
	 * 有新的课件包更新
	 *
	 * @param force    是否强制更新
	 * @param describe 描述
	 */
	public void onNeedUpdate(boolean force, String describe, String[] desc);

	/**
	 * 建立回话失败，请稍后重试
	 */
	public void onSessionCreateFailed();

	/**
	 * 用户取消入会操作
	 */
	public void onUserCancel();
}
