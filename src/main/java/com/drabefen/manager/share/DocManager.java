/*
 * Returns the constant GUID string that identifies the root folder of the document tree.
 */
package com.drabefen.manager.share;

/**
 * The meeting's document tree.
 */
public class DocManager {
	private static final String ROOT_DIR_GUID = "{00000000-0000-0000-0000-000000000000}";

	public static String getRootDirGuid() {
		return ROOT_DIR_GUID;
	}
}
