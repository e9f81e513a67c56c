/*
 * Eagerly created singleton of native calls that feed captured video into the engine, either as
 * raw samples or as frames with size, colour space and rotation.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.SurfaceTexture;

public class VideoDevice {

    public static VideoDevice instance = new VideoDevice();

    public static VideoDevice getInstance() {

        return instance;
    }

    public native void clearVideoDevice();

    public native int getCapDevicesCount();

    public native void enableVideoDevices(boolean enable);

    public native void writeVideoSample(double sampleTime, byte[] sampleBuffer, int lenth);

    public native void writeVideoFrame(double sampleTime, byte[] frameBuffer, int lenth, int width, int height, int csp, int rotationKind, int isFilp, int sampleRate, int rotationAngel);

    /**
     * Returns a SurfaceTexture from native code; unInitPbo is the matching teardown.
     */
    public native SurfaceTexture initPbo();

    public native void unInitPbo();

    public native void startRecordCapEnc();

    public native void stopRecordCapEnc();

}
