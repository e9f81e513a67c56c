/*
 * Plain data for one shared item: its id, RoomWndState data type, title, owner user id and whether
 * it is the one shown. ShareBeanManager matches items by id and type and sets show through
 * setShowById; WhiteBoard extends it with page and drawing state.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * One shared item of the meeting (a whiteboard, an application share ...), kept by
 * ShareBeanManager.
 */
public class BaseShareBean {
	long id;
	private RoomWndState.DataType type;
	private String title;
	private long userId;
	private boolean show;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public RoomWndState.DataType getType() {
		return type;
	}

	public void setType(RoomWndState.DataType type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
