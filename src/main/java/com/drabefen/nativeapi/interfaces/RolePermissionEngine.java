/*
 * Native permission checks keyed by user id, by role name or by a RoomUserInfo, each in a single
 * and a batch form, plus queries for the known role sets.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;

public class RolePermissionEngine {
	public native boolean checkUserPermission(RolePermission type, long userId);
	/**
	 * The batch forms take a byte array alongside the RolePermission array; the Java side does not
	 * check their lengths.
	 */
	public native boolean checkUserPermissions(byte[] values, RolePermission[] types, long userId);
	public native boolean checkRolePermission(RolePermission type, String role);
	public native boolean checkRolePermissions(byte[] values, RolePermission[] types, String role);
	
	public native boolean checkUserPermissionByUser(RolePermission type,RoomUserInfo userInfo);
	public native boolean checkUserPermissionsByUser(byte[] values, RolePermission[] types, RoomUserInfo userInfo);

	public native boolean isRolePermissionEngineCompleted();
	public native String[] getMeetingRoleSet();
	public native String[] getSystemRoleSet();
	public native String getRolePermissionString(RolePermission type);
}
