package com.drabefen.manager.share;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.drabefen.nativeapi.adaptor.WBGraphics;
import com.drabefen.nativeapi.adaptor.WbData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One whiteboard: its pages (1-based) with their graphics and background pictures, the rendered
 * bitmap of the current page, and how that bitmap stands on the screen (scale mode, rotation,
 * vertical scroll position in screen pixels). WhiteBoardOperation draws and fits it.
 */
public class WhiteBoard extends BaseShareBean {
	int currentPage = 1;
	private int totalPage = 1;
	private WbData.PWBData pwbData;
	private String localPath;
	private String guidFile;

	private int scaleMode;
	private int degrees;
	private int backgroundColor = Color.WHITE;
	/** The page size in page coordinates; 0 until a background picture gives it. */
	int pageWidth;
	int pageHeight;
	Bitmap bitmap;
	final Map<Integer, List<WBGraphics.WBGraphicsObj>> graphics = new HashMap<>();
	final Map<Integer, Bitmap> backgrounds = new HashMap<>();

	/** Set by WhiteBoardOperation.fitBitmapForRect. */
	float scale = 1;
	int screenHeight;
	int maxScrollY;
	int scrollY;

	/** The stroke being drawn: its points, and the object whose style it has. */
	public List<Point> pointList = new ArrayList<>();
	public WBGraphics.WBGraphicsObj wbGraphicsObj = new WBGraphics.WBPencilGraphics();

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setPwbData(WbData.PWBData pwbData) {
		this.pwbData = pwbData;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getGuidFile() {
		return guidFile;
	}

	public void setGuidFile(String guidFile) {
		this.guidFile = guidFile;
	}

	public int getScaleMode() {
		return scaleMode;
	}

	public void setScaleMode(int scaleMode) {
		this.scaleMode = scaleMode;
	}

	public int getDegrees() {
		return degrees;
	}

	public void setDegrees(int degrees) {
		this.degrees = degrees;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/** The rendered current page. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isAtFirstScreen() {
		return scrollY <= 0;
	}

	public boolean isAtLastScreen() {
		return scrollY >= maxScrollY;
	}

	/**
	 * Puts the page's bottom at the screen's top, so that scrolling up one screen shows its last
	 * screen.
	 */
	public void setScrollScreenTop() {
		scrollY = maxScrollY + screenHeight;
	}

	/**
	 * Puts the page's top at the screen's bottom, so that scrolling down one screen shows its first
	 * screen.
	 */
	public void setScrollScreenBottom() {
		scrollY = -screenHeight;
	}
}
