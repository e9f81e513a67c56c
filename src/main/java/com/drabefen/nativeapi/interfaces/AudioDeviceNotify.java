/*
 * Callback interface passed to native setAudioDeviceCallback, with result codes 0 to 2 for delay
 * detection.
 */
package com.drabefen.nativeapi.interfaces;

public interface AudioDeviceNotify {
	int DELAY_DETECT_FAIL = 0;
	int DELAY_DETECT_SUCC = 1;
	int DELAY_DETECT_FILE_END = 2;
	void handleHowlChanged(int handle);
	void handleDelayDetectCallBack(int result, int delayInMs);
}
