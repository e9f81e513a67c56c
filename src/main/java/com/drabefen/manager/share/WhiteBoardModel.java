/*
 * Keeps a singleton Observable model of the meeting's whiteboards in step with the native WBCore
 * engine. Callbacks from the engine side (initWBData, recvFileComplete, recvSubFileComplete,
 * setTotalPage) update WhiteBoard beans held by WhiteBoardManager and ShareBeanManager, and redraw
 * through WhiteBoardOperation. Local actions (openWb, setCurPage, addWbObject, closeWb) set an
 * access mode on wbCore before each engine call. Every change reaches observers as a map holding
 * an "event" code and a "wbid". initWhiteBoardModel must run after getInstance to attach the
 * notify callback and folders; ownWbIdList, guarded by wbLock, records boards opened locally.
 */
package com.drabefen.manager.share;

import android.graphics.Point;
import android.os.Looper;

import com.drabefen.manager.R;
import com.drabefen.manager.application.ApplicationInstance;
import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.model.OperateRightModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.permission.RolePermissionUtil;
import com.drabefen.manager.util.ColorUtils;
import com.drabefen.manager.util.FileShareUtils;
import com.drabefen.manager.util.FileUtils;
import com.drabefen.manager.util.HandlerUtils;
import com.drabefen.manager.util.MeetingConstants;
import com.drabefen.manager.util.UiHelper;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.RolePermission;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;
import com.drabefen.nativeapi.interfaces.WBCore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class WhiteBoardModel extends Observable {

	/**
	 * Incremented only by openWb(long) once it passes the full check, even when the engine open
	 * then fails; it supplies the numeric suffix of blank-board titles and is never reset here.
	 */
	private int emptyWhiteBoardCount = 0;

	/**
	 * Sent as the "wbid" of event 5 in place of a board id when a received background file's name
	 * has an unsupported format.
	 */
	public final static long NOT_SUPPORT_FORMAT = -1;

	/**
	 * Static, so one angle serves every board; activeWb reloads it from the shown bean's degrees,
	 * so rotateWb continues from that board's angle.
	 */
	static int angleRotate; // 图片旋转角度

	/**
	 * Starts false and is set true only by initWBData; both rotate methods return false until
	 * then.
	 */
	private boolean enableRotate = false;

	/**
	 * Point-count limit: a stroke whose wb.pointList holds this many points or more goes through
	 * cyclicAddWbObject in chunks of this size.
	 */
	private static final int COORDINATE_POINT_POOL = 2048;

	private static WhiteBoardModel instance = null;

	/**
	 * One-shot flag: closeWb and closeAllWb save to local storage only while it is set, then reset
	 * it to false.
	 */
	private boolean isSaveWB = false; //设置是否在UI上接收完脏数据时需要保存白板

	private boolean isNeedPromptSaveWB = true; //设置是否需要提示保存

	private WBCore wbCore;

	private final Object wbLock = new Object();

	/**
	 * Ids returned by the three openWb variants; closeAllOwnWBTab and closeAllWb clear it, and
	 * closeAllWb frees operate rights only when it is non-empty.
	 */
	private ArrayList<Long> ownWbIdList = new ArrayList<>(8);

	/**
	 * Lazily creates the single instance; after releaseObj sets it to null, the next call builds a
	 * new model with a fresh WBCore that needs initWhiteBoardModel again.
	 */
	public static WhiteBoardModel getInstance() {
		if (instance == null) {
			instance = new WhiteBoardModel();
		}
		return instance;
	}

	private WhiteBoardModel() {
		wbCore = new WBCore();

	}

	/**
	 * Hands wbCore its callback object, picture folder and the document root guid, and gives
	 * WhiteBoardOperation a reference back to this model.
	 */
	public void initWhiteBoardModel(WhiteBoardNotify wbNotify) {
		wbCore.setNotify(wbNotify);
		wbCore.setWBFolder(MeetingConstants.WHITE_BOARD_PICTURE_FOLDER_PATH);
		wbCore.setParentGuid(DocManager.getRootDirGuid());
		WhiteBoardOperation.setWhiteBoardModel(this);
	}

	/**
	 * Observer payload; events that concern no single board (13 and 10) pass 0 as the wbid.
	 */
	private Map<String, Long> packMessage(long event, long wbID) {
		Map<String, Long> message = new HashMap<String, Long>();
		message.put("event", event);
		message.put("wbid", wbID);
		return message;
	}

	// Get active tab
	public WhiteBoard getActiveWhiteBoard() {
		// Scans the whole list, so when more than one board is marked shown the last one wins;
		// returns null when none is shown.
		WhiteBoard wb = null;
		for (WhiteBoard wbs : WhiteBoardManager.getWhiteBoardList()) {
			if (wbs.isShow()) {
				wb = wbs;
			}
		}
		return wb;
	}

	/**
	 * An id that is already registered is ignored with no notification. Otherwise the bean always
	 * gets DATA_TYPE_WB and the current global scale mode, and observers get event 8.
	 */
	public void addWb(long userId, long id, String path, int type) {
		if (WhiteBoardManager.getById(id) != null) { //白板已经存在，不再添加
			return;
		}
		WhiteBoard wb = new WhiteBoard();
		wb.setType(RoomWndState.DataType.DATA_TYPE_WB);
		wb.setTitle(path);
		wb.setId(id);
		wb.setScaleMode(WhiteBoardOperation.getScaleMode());
		wb.setUserId(userId);
		WhiteBoardManager.add(wb);
		setChanged();
		notifyObservers(packMessage(8, id));
	}

	/**
	 * Engine data can arrive before the board exists; the board is then built from the document's
	 * file name and activated. Either way it is reset to page 1, which also pushes the page to
	 * wbCore, and rotation is enabled.
	 */
	public void initWBData(long userId, long id, WbData.PWBData cPwbData) {
		final WhiteBoard targetWhiteBoard;
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) { // 尚未添加白板，WBCore数据先到达的情况
			addWb(userId, id, cPwbData.document.fileName,
					cPwbData.document.docType);
			activeWb(id);
			targetWhiteBoard = WhiteBoardManager.getById(id);
		} else {
			targetWhiteBoard = wb;
		}

		if (null != targetWhiteBoard) {
			targetWhiteBoard.setPwbData(cPwbData);
		}
		setCurPage(id, 1);
		setEnableRotate(true);
	}

	public void setWBColor(long id, int curPage, long nColorType) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) { //尚未添加白板，return
			return;
		}
		// The engine's colour integer is converted to a Java colour before the board is redrawn.
		wb.setBackgroundColor(ColorUtils.cppColorToJavaColor((int) nColorType));
		WhiteBoardOperation.redrawBitmap(wb);
	}

	public void permissionChange(RolePermission permission) {
		switch (permission) {
			case SAVE_WHITEBOARD:
				// Event 13 is posted to the main thread so observers run there whatever thread
				// delivered the permission change.
				HandlerUtils.postToMain(() -> {
					setChanged();
					notifyObservers(packMessage(13, 0));
				});
				break;

			default: break;
		}
	}

	// Tab
	public void activeWb(long id) {
		// Mode 0 is the default; only a user for whom isNeedBroadcast holds switches to mode 15
		// and tells the engine which board is active, so other users change only their local view.
		wbCore.setAccessMode(0);
		if (isNeedBroadcast()) {
			wbCore.setAccessMode(15);
			wbCore.setActive(id, true);
		}

		WhiteBoard bean = WhiteBoardManager.getById(id);
		if (bean == null) { // 尚未添加白板，WBCore数据先到达的情况
			// Also returns here when closeWb passes -1 because no other board is to be shown.
			return;
		}
		angleRotate = bean.getDegrees();

		// Observers are always notified on the UI thread, directly when already on it, otherwise
		// through a posted task.
		if (UiHelper.isUiThread()) {
			setChanged();
			notifyObservers(packMessage(2, id));
		} else {
			HandlerUtils.postToMain(() -> {
				setChanged();
				notifyObservers(packMessage(2, id));
			});
		}
	}

	public void setWhiteboardIsShowing(long wbId) {
		ShareBeanManager.setShowById(wbId);
	}

	public void setTotalPage(long id, int totalPage) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) { // 尚未添加白板，WBCore数据先到达的情况
			return;
		}
		wb.setTotalPage(totalPage);
	}

	/**
	 * The bean's page is updated, refitted and redrawn before the engine hears about it. No range
	 * check is made here; previousPage and nextPage keep the page within 1..totalPage.
	 */
	public void setCurPage(long id, int curPage) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) { // 尚未添加白板，WBCore数据先到达的情况
			return;
		}
		wb.setCurrentPage(curPage);
		WhiteBoardOperation.fitBitmapForRect(wb);
		// 刷新图像
		WhiteBoardOperation.redrawBitmap(wb);
		if (isNeedBroadcast()) {
			wbCore.setAccessMode(15);
		} else {
			wbCore.setAccessMode(0);
		}
		wbCore.setCurPage(id, curPage);
		setChanged();
		notifyObservers(packMessage(4, id));
	}

	// 本地用户有广播布局权限，且是数据共享者或主讲人时需要同步
	private boolean isNeedBroadcast() {
		BaseUser localUser = UserModel.getInstance().getLocalUser();
		boolean dataSharer = localUser.isDataSharer();
		boolean mainSpeakerDone = localUser.isMainSpeakerDone();
		// True only with the broadcast-own-layout permission and when the local user is either the
		// data sharer or main speaker.
		return RolePermissionUtil.getInstance().share_broadcastOwnLayout() && (dataSharer || mainSpeakerDone);
	}

	public void closeWb(long id) {
		// 1 删除白板数据
		WhiteBoard oldWb = WhiteBoardManager.getById(id);
		if (oldWb == null) { // 尚未添加白板，WBCore数据先到达的情况
			return;
		}
		// Saving happens before the bean is removed, while its content is still reachable.
		if(isSaveWB){
			WhiteBoardOperation.saveWBToLocal(oldWb);
			isSaveWB = false;
		}

		long newShowWb = -1;
		// 2 对关闭白板centerTab显示进行切换和更新
		if (oldWb.isShow()) {
			List<WhiteBoard> wbList = WhiteBoardManager.getWhiteBoardList();
			int index = wbList.indexOf(oldWb);
			if (index == 0) { // 关闭第一个白板
				if (wbList.size() > 1) { // 若关闭白板列表中有多个白板，则显示第2个白板
					newShowWb = wbList.get(1).getId();
				}
			} else {
				newShowWb = wbList.get(index - 1).getId();
			}
		}
		WhiteBoardManager.remove(id);

		// 3 设置访问模式并关闭白板
		long localUserId = UserModel.getInstance().getLocalUser().getUserID();
		// Mode 15 lets the engine close the board when the user may close others' boards or owns
		// this one; otherwise mode 0 is used.
		if (RolePermissionUtil.getInstance()
				.share_closeOtherWhiteBoard() || oldWb.getUserId() == localUserId) {
			wbCore.setAccessMode(15);
		} else{
			wbCore.setAccessMode(0);
		}
		wbCore.close(id);
		activeWb(newShowWb);

		setChanged();
		// From another thread the notification is posted to the main thread, and marked changed
		// again there, because activeWb's posted notification clears the mark first.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			notifyObservers(packMessage(7, id));
		} else {
			HandlerUtils.postToMain(() -> {
				setChanged();
				notifyObservers(packMessage(7, id));
			});
		}

		// Runs after removal so an empty bean list can release the user's sharing rights.
		assertZeroAndRelease();
	}

	public void assertZeroAndRelease() {
		// Checks every share bean, not just whiteboards, so rights stay held while any other
		// shared data remains.
		if (ShareBeanManager.getBeans().isEmpty()) {
			OperateRightModel.getInstance().freeOperateRights();
			UserModel.getInstance().getLocalUser().setCanshare(false);
		}
	}

	public void closeAllOwnWBTab() {
		// wbLock is held across all closeWb calls so no openWb can add an id until the list is
		// cleared.
		synchronized (wbLock) {
			for (Long wbId : ownWbIdList) {
				closeWb(wbId);    //传入witeboard的ID
			}
			ownWbIdList.clear();
		}
	}

	public void lostSharerAndCloseAllWb(long userID, long videoID) {
		long localUserId = UserModel.getInstance().getLocalUser().getUserID();
		// Acts only when the lost sharer is the local user and videoID is 0.
		if (userID == localUserId && videoID == 0) {
			closeAllOwnWBTab();
		}
	}
	/**
	 * Unlike closeWb, it removes all whiteboard beans at once, makes one closeAll call to the
	 * engine and sends a single event 10 with wbid 0 rather than a per-board event.
	 */
	public void closeAllWb() {
		if(isSaveWB){
			List<BaseShareBean> wbDatas = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_WB);
			if(wbDatas != null && wbDatas.size() > 0){
				for (int i = 0; i < wbDatas.size(); i++) {
					WhiteBoardOperation.saveWBToLocal((WhiteBoard) wbDatas.get(i));
				}
			}
			isSaveWB = false;
		}
		ShareBeanManager.removeByType(RoomWndState.DataType.DATA_TYPE_WB);

		if (RolePermissionUtil.getInstance()
				.share_closeOtherWhiteBoard()) {
			wbCore.setAccessMode(15);
		} else {
			wbCore.setAccessMode(0);
		}
		wbCore.closeAll();

		if(!ownWbIdList.isEmpty()) {
			OperateRightModel.getInstance().freeOperateRights();
			UserModel.getInstance().getLocalUser().setCanshare(false);
		}
		synchronized (wbLock) {
			ownWbIdList.clear();
		}
		setChanged();
		notifyObservers(packMessage(10, 0));
	}

	public void setSaveWB(boolean saveWB) {
		isSaveWB = saveWB;
	}
	public boolean isNeedPromptSaveWB() {
		return isNeedPromptSaveWB;
	}

	public void setNeedPromptSaveWB(boolean needPromptSaveWB) {
		isNeedPromptSaveWB = needPromptSaveWB;
	}

	public void willRecvFile(long id, String guidFile) {
		setChanged();
		notifyObservers(packMessage(6, id));
	}

	public void recvFileFailed(long id, String guidFile) {
		setChanged();
		notifyObservers(packMessage(11, id));
	}

	public void recvFileComplete(long id, String guidFile) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) {
			return;
		}
		// A redraw happens only when no board is registered under guidFile; observers get event 5
		// either way.
		if (WhiteBoardManager.getWhiteBoardByGuid(guidFile) == null) { //不是资料控件转换过来的白板
			WhiteBoardOperation.redrawBitmap(wb);
		}
		setChanged();
		notifyObservers(packMessage(5, id));
	}

	public void recvSubFileComplete(long id, String wbName, long page,
									WBGraphics.WBPictureGraphics recvPicBg) {
		// 接收到图片文件并转换成Bitmap，更新相应的白板背景图
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) { // 尚未添加白板，WBCore数据先到达的情况
			return;
		}
		if (recvPicBg == null) {
			return;
		}
		// The background and points are reset for the given page, but redraw and refit happen only
		// when that page is on screen.
		WhiteBoardOperation.setPageBackground(wb, (int) page, recvPicBg);

		WhiteBoardOperation.resetPointInPage(wb, page, recvPicBg);
		if (wb.getCurrentPage() == page) { // 当前页面
			WhiteBoardOperation.redrawBitmap(wb);
			WhiteBoardOperation.fitBitmapForRect(wb);
		}

		if (!FileShareUtils.isSupportFormatByFileName(recvPicBg.fileName)) {
			setChanged();
			notifyObservers(packMessage(5, NOT_SUPPORT_FORMAT));
		} else {
			setChanged();
			notifyObservers(packMessage(5, id));
		}
	}

	// ------------------------------------------------------------
	public void addWbObject(long id, int page, WBGraphics.WBGraphicsObj gObj, boolean isNeedCore) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null || gObj == null) {
			return;
		}
		if(isNeedCore){
			if(wb.pointList.size() < COORDINATE_POINT_POOL){
				wbCore.setAccessMode(1);
				long objId = wbCore.addObject(id, page, gObj);
				gObj.id = objId;
				WhiteBoardOperation.addGraphics(wb, page, gObj);
				if (wb.getCurrentPage() == page) { // 当前页面画图
					WhiteBoardOperation.drawGraphics(wb, gObj);
				}
			} else{
				// gObj itself is not sent; the board's accumulated pointList is split into pencil
				// objects instead.
				cyclicAddWbObject(wb, wb.pointList);
			}
		} else{
			WhiteBoardOperation.addGraphics(wb, page, gObj);
			if (wb.getCurrentPage() == page) { // 当前页面画图
				WhiteBoardOperation.drawGraphics(wb, gObj);
			}
		}
	}
	/**
	 * Sends a long stroke in chunks of COORDINATE_POINT_POOL points, each as its own pencil object
	 * cloned from wb.wbGraphicsObj. For example, 5000 points go out as 2048, 2048 and 904.
	 * Recursion continues only while points remain after a full chunk.
	 */
	public void cyclicAddWbObject(WhiteBoard wb, List<Point> pointList) {
		List<Point> curTempList;
		if(pointList.size() > COORDINATE_POINT_POOL){
			// subList returns a view backed by the board's point list, so that list must not
			// change structurally while the chunks are sent.
			curTempList = pointList.subList(0, COORDINATE_POINT_POOL);
		} else {
			curTempList = pointList.subList(0, pointList.size());
		}
		WBGraphics.WBPencilGraphics pencilGraphics = wb.wbGraphicsObj.cloneToWBPencil();
		pencilGraphics.point = curTempList.toArray(new Point[curTempList.size()]);
		long objId = wbCore.addObject(wb.id, wb.currentPage, pencilGraphics);

		pencilGraphics.id = objId;
		WhiteBoardOperation.addGraphics(wb, wb.currentPage, pencilGraphics);
		if (wb.getCurrentPage() == wb.currentPage) { // 当前页面画图
			WhiteBoardOperation.drawGraphics(wb, pencilGraphics);
			pencilGraphics = null;
		}
		if(pointList.size() > COORDINATE_POINT_POOL){
			List<Point> pList = pointList.subList(COORDINATE_POINT_POOL, pointList.size());
			cyclicAddWbObject(wb, pList);
		}else{
			if(pencilGraphics != null){
				wb.wbGraphicsObj.id = pencilGraphics.id;
			}
		}
	}

	/**
	 * A modification is a remove by gObj.id followed by an add; with isNeedCore the engine is told
	 * only after the local copy is updated and redrawn.
	 */
	public void modifyWBObject(long id, int page, WBGraphics.WBGraphicsObj gObj, boolean isNeedCore) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) {
			return;
		}
		if(isNeedCore){
			WhiteBoardOperation.removeGraphics(wb, page, gObj.id);
			WhiteBoardOperation.addGraphics(wb, page, gObj);
			if (wb.getCurrentPage() == page) { // 当前页面画图
				WhiteBoardOperation.redrawBitmap(wb);
			}
			wbCore.modifyObject(id, page, gObj);
		} else{
			WhiteBoardOperation.removeGraphics(wb, page, gObj.id);
			WhiteBoardOperation.addGraphics(wb, page, gObj);
			if (wb.getCurrentPage() == page) { // 当前页面画图
				WhiteBoardOperation.redrawBitmap(wb);
			}
		}
	}

	public void removeWBObject(long id, int page, long objId, boolean isNeedCore) {
		// 更新脏数据map和UI，清除WBCore数据数据
		WhiteBoard wb = WhiteBoardManager.getById(id);
		// Objects on a page that isn't shown are left untouched, both locally and in the engine.
		if (wb == null || wb.getCurrentPage() != page) {
			return;
		}
		WhiteBoardOperation.removeGraphics(wb, page, objId);
		if (wb.getCurrentPage() == page) { // 当前页面画图
			WhiteBoardOperation.redrawBitmap(wb);
		}
		if(isNeedCore){
			wbCore.delObject(id, page, objId);
		}
	}

	public void removeWBObjects(long id, int page, List<Long> objIds,boolean isNeedCore) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null || wb.getCurrentPage() != page) {
			return;
		}
		// All ids are removed locally in one call, each is then deleted from the engine one at a
		// time, and the page is redrawn once at the end.
		WhiteBoardOperation.removeGraphicsList(wb, page, objIds);
		for (Long objId : objIds) {
			if(isNeedCore){
				wbCore.delObject(id, page, objId);
			}
		}
		if (wb.getCurrentPage() == page) { // 当前页面画图
			WhiteBoardOperation.redrawBitmap(wb);
		}
	}

	public void isSendFileToServer(long id, boolean isSendFile) {
		wbCore.uploadDocument(id, isSendFile);
	}

	private boolean isMainSpeaker() {
		return true;
	}

	public boolean isMainSpeakerOrMark(){
		return true;
	}
	public boolean previousPage(long id) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) return false;
		// Pages are 1-based: from page 3 this moves to page 2, and on page 1 it returns false
		// without change.
		if (wb.getCurrentPage() > 1) {
			setCurPage(id, wb.getCurrentPage() - 1);
			return true;
		}
		return false;
	}

	public boolean nextPage(long id) {
		WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb == null) return false;
		// From page 4 of 5 this moves to page 5; on the last page it returns false.
		if (wb.getCurrentPage() < wb.getTotalPage()) {
			setCurPage(id, wb.getCurrentPage() + 1);
			return true;
		}
		return false;
	}

	/**
	 * Returns -1 on a null item, a full manager or an engine id of 0 or less; on success the board
	 * gets a null title, the item's guid, activation, an entry in ownWbIdList, then events 9 and 6
	 * in that order.
	 */
	public long openWb(FileListItem item) {
		if (item == null) {
			return -1;
		}
		if (WhiteBoardManager.isFull()) { // 白板数量越界
			return -1;
		}
		long localUserId = UserModel.getInstance().getLocalUser()
				.getUserID();
		if (UserModel.getInstance().getLocalUser().isDataSharer()){
			wbCore.setAccessMode(15);
		} else {
			wbCore.setAccessMode(0);
		}
		long id = wbCore.open1(localUserId, 0, item);
		if (id <= 0) { // 打开失败时激活已存在的同一文件白板
			WhiteBoard existWb = WhiteBoardManager
					.getWhiteBoardByGuid(item.guidFile);
			if (existWb != null) {
				activeWb(existWb.getId());
			}
			return -1;
		}
		addWb(localUserId, id, null, 1);
		// Looked up again after addWb, which returns early for an already registered id, so the
		// guid then lands on the existing bean.
		WhiteBoardManager.getById(id).setGuidFile(item.guidFile);
		activeWb(id);
		synchronized (wbLock) {
			ownWbIdList.add(id);
		}
		setChanged();
		notifyObservers(packMessage(9, id));

		setChanged();
		notifyObservers(packMessage(6, id));
		return id;
	}

	public void openWb(long parent) {
		if (WhiteBoardManager.isFull()) { // 白板数量越界
			return;
		}
		emptyWhiteBoardCount++;
		if (UserModel.getInstance().getLocalUser().isDataSharer()){
			wbCore.setAccessMode(15);
		}else {
			wbCore.setAccessMode(0);
		}
		String titleName = ApplicationInstance.getInstance().getApplication().getApplicationContext()
				.getString(R.string.hst_white_board);
		long localUserId = UserModel.getInstance().getLocalUser()
				.getUserID();
		// The engine's title has no space before the counter while the local title does: on the
		// third call the engine gets the name plus "3" and the bean gets the name plus " 3".
		long id = wbCore.open2(localUserId, parent, titleName + emptyWhiteBoardCount, null 
				,0);
		if (id <= 0) {
			return;
		}
		addWb(localUserId, id, titleName + " " + emptyWhiteBoardCount, 1);
		activeWb(id);
		synchronized (wbLock) {
			ownWbIdList.add(id);
		}
		setChanged();
		notifyObservers(packMessage(9, id));
	}

	public long openWb(String filePath, int width, int height) {
		if (filePath == null) { // 路径为空
			return -1;
		}
		if (WhiteBoardManager.isFull()) { // 白板数量越界
			return -1;
		}

		WbData.Size pSize = new WbData.Size();
		pSize.cx = width;
		pSize.cy = height;

		if (RolePermissionUtil.getInstance().share_createWhiteBoard()) {
			wbCore.setAccessMode(15);
			UserModel.getInstance().haveMainSpeaker();
		} else {
			wbCore.setAccessMode(0);
		}
		long localUserId = UserModel.getInstance().getLocalUser().getUserID();

		// Casting width to long before multiplying keeps the four-bytes-per-pixel size from
		// overflowing int; 1920 × 1080 gives 8294400.
		long id = wbCore.open2(localUserId, 0, filePath, pSize, (long) width * height * 4);


		if (id <= 0) {
			return -1;
		}
		File file = new File(filePath);
		String fileName = file.getName();
		// The board's title is the file name without its extension, and the full path is kept on
		// the bean as its local path.
		fileName = FileUtils.getFileNameNoFormat(fileName); //不需要文件格式
		addWb(localUserId, id, fileName, 1);

		activeWb(id);
		final WhiteBoard wb = WhiteBoardManager.getById(id);
		if (wb != null) {
			wb.setLocalPath(filePath);
		}
		synchronized (wbLock) {
			ownWbIdList.add(id);
		}
		setChanged();
		notifyObservers(packMessage(9, id));
		return id;
	}

	protected void updateRect(long id) {
		setChanged();
		// Event 3 tells observers the board's display rect changed.
		notifyObservers(packMessage(3, id));
	}


	public void setEnableRotate(boolean enableRotate) {
		this.enableRotate = enableRotate;
	}

	public boolean rotateWb(WhiteBoard bean) {
		if (bean == null) {
			return false;
		}
		if (!enableRotate) {
			return false;
		}

		// Java's % keeps the sign, so the angle runs 0, -90, -180, -270, then -360 % 360 = 0, and
		// never leaves -270..0 once it starts at 0.
		angleRotate = (angleRotate - 90) % 360;

		WhiteBoardOperation.rotateByAngle(bean, angleRotate);

		wbCore.setRotateAngle(bean.getId(), 1);
		return true;
	}

	public boolean rotateWbByAngle(WhiteBoard bean, int angle) {
		if (bean == null) {
			return false;
		}
		if (!enableRotate) {
			return false;
		}

		// Sets an absolute angle and applies it locally only; unlike rotateWb nothing is sent to
		// wbCore.
		WhiteBoardModel.angleRotate = angle;
		WhiteBoardOperation.rotateByAngle(bean, WhiteBoardModel.angleRotate);

		return true;
	}

	public boolean changeFitWidthAndFitPageMode(WhiteBoard bean) {
		if (bean == null) {
			return false;
		}
		WhiteBoardOperation.changeFitWidthAndFitPageMode(bean);
		return true;
	}

	public boolean refreshPageMode(WhiteBoard bean) {
		if (bean == null) {
			return false;
		}
		WhiteBoardOperation.refreshScaleMode(bean);
		return true;
	}

	public boolean scrollDownOneScreen(WhiteBoard bean) {
		if (bean == null) {
			return false;
		}
		// At the last screen it first moves to the next page, returning false when there is none,
		// then scrolls.
		if (bean.isAtLastScreen()) {
			boolean success = nextPage(bean.getId());
			if (!success) {
				return false;
			}
			bean.setScrollScreenBottom();
		}
		WhiteBoardOperation.scrollDownOneScreen(bean);
		return true;
	}

	public boolean scrollUpOneScreen(WhiteBoard bean) {
		if (bean == null) {
			return false;
		}
		// At the first screen it first moves to the previous page, returning false on page 1, then
		// scrolls.
		if (bean.isAtFirstScreen()) {
			boolean success = previousPage(bean.getId());
			if (!success) {
				return false;
			}
			bean.setScrollScreenTop();
		}
		WhiteBoardOperation.scrollUpOneScreen(bean);
		return true;
	}

	/**
	 * Observers are dropped and the engine is destroyed before the singleton is cleared, so later
	 * calls must go through getInstance and initWhiteBoardModel again.
	 */
	public static void releaseObj() {
		if (instance != null) {
			WhiteBoardOperation.releaseObj();
			instance.deleteObservers();
			instance.wbCore.destroy();
			instance.wbCore = null;
			instance = null;
		}
	}
}
