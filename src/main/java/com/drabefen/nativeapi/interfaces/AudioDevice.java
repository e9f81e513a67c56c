/*
 * Singleton wrapper over native audio-device calls that keeps one native handle in objId.
 * addAudioDeviceCallback and startEchoDetect both write that same slot, so the handle from
 * whichever succeeds last is the one release passes to releaseAudioDeviceCallback.
 */
package com.drabefen.nativeapi.interfaces;

public class AudioDevice {
	private static AudioDevice instance = new AudioDevice();
	private int objId = 0;
	
	public native int setAudioDeviceCallback(AudioDeviceNotify notify);
	public native void releaseAudioDeviceCallback(int handle);
	public native int addSource();
	public native int startDelayDetect(String localAudioFile);
	public native void notifyAudioDeviceChange();

	public native void destroy(int objId);
	
	public static AudioDevice getInstance() {
		return instance;
	}

	public void release() {
		if (objId != 0) {
			releaseAudioDeviceCallback(objId);
			objId = 0;
		}
	}

	public int addAudioDeviceCallback(AudioDeviceNotify notify) {
		int objId = setAudioDeviceCallback(notify);
		// -1 marks failure and keeps the earlier handle. A returned 0 is stored, and after that
		// release does nothing.
		if (objId != -1) {
			this.objId = objId;
		}
		return objId;
	}

	public int startEchoDetect(String localAudioFile) {
		int objId = startDelayDetect(localAudioFile);
		if (objId != -1) {
			this.objId = objId;
		}
		return objId;
	}
	 
}
