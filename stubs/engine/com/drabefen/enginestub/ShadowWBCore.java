package com.drabefen.enginestub;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.interfaces.WBCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Engine stand-in (see Engine): the native whiteboard core. It hands out new positive ids for
 * boards and objects; a shared file can be open on one board at a time.
 */
@Implements(WBCore.class)
public class ShadowWBCore {
    private static long lastId;
    /** guidFile -> the board it is open on */
    private final Map<String, Long> openFiles = new HashMap<>();

    private static synchronized long newId() {
        return ++lastId;
    }

    @Implementation
    protected long open1(long userId, long parent, FileListItem item) {
        if (openFiles.containsKey(item.guidFile)) {
            return -1;
        }
        long id = newId();
        openFiles.put(item.guidFile, id);
        return id;
    }

    @Implementation
    protected long open2(long userId, long parent, String name, WbData.Size size, long dataSize) {
        return newId();
    }

    @Implementation
    protected long addObject(long id, int page, WBGraphics.WBGraphicsObj obj) {
        return newId();
    }

    @Implementation
    protected void close(long id) {
        openFiles.values().remove(id);
    }

    @Implementation
    protected void closeAll() {
        openFiles.clear();
    }
}
