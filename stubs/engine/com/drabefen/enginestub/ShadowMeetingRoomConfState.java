package com.drabefen.enginestub;

import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Engine stand-in (see Engine): the meeting room's native state. It keeps the user permissions the
 * meeting server sets, which RolePermissionEngine answers from.
 */
@Implements(MeetingRoomConfState.class)
public class ShadowMeetingRoomConfState {

    @Implementation
    protected int setUICallBack(MeetingRoomConfStateNotify notify) {
        return Engine.newHandle();
    }

    @Implementation
    protected void destroy(int handle) {
        Engine.release(handle);
    }

    @Implementation
    protected void setUserPermission(long userId, String[] keys, String[] values) {
        synchronized (Engine.class) {
            Map<String, String> permissions = Engine.userPermissions.computeIfAbsent(userId, id -> new HashMap<>());
            for (int i = 0; i < keys.length; i++) {
                permissions.put(keys[i], values[i]);
            }
        }
    }
}
