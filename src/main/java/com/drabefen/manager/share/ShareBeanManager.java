package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The meeting's shared items in the order they were added. At most one of them is shown.
 */
public class ShareBeanManager {
	private static final List<BaseShareBean> beans = new ArrayList<>();

	public static synchronized List<BaseShareBean> getBeans() {
		return new ArrayList<>(beans);
	}

	static synchronized void add(BaseShareBean bean) {
		beans.add(bean);
	}

	static synchronized void remove(BaseShareBean bean) {
		beans.remove(bean);
	}

	/**
	 * Shows the item with this id and hides all others.
	 */
	public static synchronized void setShowById(long id) {
		for (BaseShareBean bean : beans) {
			bean.setShow(bean.getId() == id);
		}
	}

	public static synchronized List<BaseShareBean> getByType(RoomWndState.DataType type) {
		List<BaseShareBean> result = new ArrayList<>();
		for (BaseShareBean bean : beans) {
			if (bean.getType() == type) {
				result.add(bean);
			}
		}
		return result;
	}

	public static synchronized void removeByType(RoomWndState.DataType type) {
		Iterator<BaseShareBean> iterator = beans.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getType() == type) {
				iterator.remove();
			}
		}
	}
}
