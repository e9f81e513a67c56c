package com.drabefen.enginestub;

import com.drabefen.nativeapi.interfaces.AudioDevice;
import com.drabefen.nativeapi.interfaces.AudioDeviceNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Engine stand-in (see Engine): the audio device's native handles. A delay detection needs its
 * audio file to exist, else it fails with -1.
 */
@Implements(AudioDevice.class)
public class ShadowAudioDevice {

    @Implementation
    protected int setAudioDeviceCallback(AudioDeviceNotify notify) {
        return Engine.newHandle();
    }

    @Implementation
    protected void releaseAudioDeviceCallback(int handle) {
        Engine.release(handle);
    }

    @Implementation
    protected int startDelayDetect(String localAudioFile) {
        return new File(localAudioFile).isFile() ? Engine.newHandle() : -1;
    }
}
