package com.drabefen.enginestub;

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.interfaces.RolePermissionEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

/**
 * Engine stand-in (see Engine): answers permission checks from the user permissions stored through
 * MeetingRoomConfState.setUserPermission. A permission is granted when its value is "1".
 */
@Implements(RolePermissionEngine.class)
public class ShadowRolePermissionEngine {

    @Implementation
    protected boolean checkUserPermission(RolePermission type, long userId) {
        synchronized (Engine.class) {
            Map<String, String> permissions = Engine.userPermissions.get(userId);
            return permissions != null && "1".equals(permissions.get(type.value()));
        }
    }

    /**
     * Writes 1 (granted) or 0 into values[i] for types[i]; true when all are granted.
     */
    @Implementation
    protected boolean checkUserPermissions(byte[] values, RolePermission[] types, long userId) {
        boolean all = true;
        for (int i = 0; i < types.length; i++) {
            boolean granted = checkUserPermission(types[i], userId);
            values[i] = (byte) (granted ? 1 : 0);
            all &= granted;
        }
        return all;
    }
}
