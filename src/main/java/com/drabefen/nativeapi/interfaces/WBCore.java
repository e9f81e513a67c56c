package com.drabefen.nativeapi.interfaces;

import com.drabefen.manager.share.WhiteBoardNotify;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;

/**
 * The native whiteboard core. Boards and objects are named by the ids it hands out; an id of 0 or
 * less means the call failed.
 */
public class WBCore {
    public native void setNotify(WhiteBoardNotify notify);

    public native void setWBFolder(String folder);

    public native void setParentGuid(String guid);

    public native void setAccessMode(int mode);

    /**
     * Opens the board of a shared file.
     */
    public native long open1(long userId, long parent, FileListItem item);

    /**
     * Opens a blank board (no size) or a board of a local file.
     */
    public native long open2(long userId, long parent, String name, WbData.Size size, long dataSize);

    public native void setActive(long id, boolean active);

    public native void setCurPage(long id, int page);

    public native long addObject(long id, int page, WBGraphics.WBGraphicsObj obj);

    public native void modifyObject(long id, int page, WBGraphics.WBGraphicsObj obj);

    public native void delObject(long id, int page, long objId);

    public native void uploadDocument(long id, boolean isSendFile);

    public native void setRotateAngle(long id, int angle);

    public native void close(long id);

    public native void closeAll();

    public native void destroy();
}
