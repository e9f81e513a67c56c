/*
 * Singleton of native calls that attach local or remote video renders to Android surfaces and then
 * control them. The add methods return a long handle, which the remove, pause, display-mode, state
 * and picture calls then take.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceView;

import com.drabefen.nativeapi.adaptor.VideoState;

public class VideoRenderManager {

    private static VideoRenderManager instance = new VideoRenderManager();

    public static VideoRenderManager getInstance() {

        return instance;
    }

    public native long addLocalRender(byte channelID, Surface wnd, VideoRenderNotify notify);

    /**
     * Local renders are removed by channel id plus handle, remote ones by handle alone.
     */
    public native void removeLocalRender(byte channelID, long handle);

    public native void setLocalRenderDisplayMode(byte channelID, long handle, int mode);

    public native long addRemoteRender(long uid, byte channelID, SurfaceView wnd, VideoRenderNotify notify);

    public native void removeRemoteRender(long handle);

    public native void setRemoteRenderWnd(long handle, SurfaceView wnd, VideoRenderNotify notify);

    public native void setRemoteRenderDisplayMode(long handle, int mode);

    public native void pauseRender(long handle, boolean pause);

    public native void setDisplayMode(long handle, int mode);

    public native VideoState getState(long handle);

    public native Bitmap getRemoteRenderPicture(long handle);

}
