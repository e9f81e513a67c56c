/*
 * Treats ShareBeanManager's items of type DATA_TYPE_WB as WhiteBoards by casting each one, so
 * anything added with that type must be a WhiteBoard. Lookups by id or guid scan a fresh snapshot
 * and return the first match or null. isFull caps the count at eight.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboards among ShareBeanManager's items.
 */
public class WhiteBoardManager {
	/** 白板数量上限 */
	public static final int MAX_WHITE_BOARD_COUNT = 8;

	public static List<WhiteBoard> getWhiteBoardList() {
		List<WhiteBoard> list = new ArrayList<>();
		for (BaseShareBean bean : ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_WB)) {
			list.add((WhiteBoard) bean);
		}
		return list;
	}

	public static WhiteBoard getById(long id) {
		for (WhiteBoard wb : getWhiteBoardList()) {
			if (wb.getId() == id) {
				return wb;
			}
		}
		return null;
	}

	public static WhiteBoard getWhiteBoardByGuid(String guidFile) {
		for (WhiteBoard wb : getWhiteBoardList()) {
			// A null guid never matches, not even a board whose guid is also null.
			if (guidFile != null && guidFile.equals(wb.getGuidFile())) {
				return wb;
			}
		}
		return null;
	}

	public static void add(WhiteBoard wb) {
		ShareBeanManager.add(wb);
	}

	public static void remove(long id) {
		WhiteBoard wb = getById(id);
		if (wb != null) {
			ShareBeanManager.remove(wb);
		}
	}

	public static boolean isFull() {
		return getWhiteBoardList().size() >= MAX_WHITE_BOARD_COUNT;
	}
}
