package com.drabefen.manager.share;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;

import com.drabefen.manager.util.ColorUtils;
import com.drabefen.manager.util.MeetingConstants;
import com.drabefen.nativeapi.adaptor.WBGraphics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws whiteboards: renders a page (background colour, background picture, graphics) into the
 * board's bitmap, rotated by the board's degrees, and fits that bitmap to the screen by the
 * board's scale mode.
 */
public class WhiteBoardOperation {
	public static final int SCALE_MODE_FIT_PAGE = 0;
	public static final int SCALE_MODE_FIT_WIDTH = 1;
	private static final String TAG = "WhiteBoardOperation";

	/** The scale mode that new boards take; the last toggle sets it. */
	private static int scaleMode = SCALE_MODE_FIT_PAGE;
	private static WhiteBoardModel whiteBoardModel;

	public static void setWhiteBoardModel(WhiteBoardModel model) {
		whiteBoardModel = model;
	}

	public static void releaseObj() {
		whiteBoardModel = null;
	}

	public static int getScaleMode() {
		return scaleMode;
	}

	private static DisplayMetrics screen() {
		return Resources.getSystem().getDisplayMetrics();
	}

	private static int pageWidth(WhiteBoard wb) {
		return wb.pageWidth > 0 ? wb.pageWidth : screen().widthPixels;
	}

	private static int pageHeight(WhiteBoard wb) {
		return wb.pageHeight > 0 ? wb.pageHeight : screen().heightPixels;
	}

	private static boolean isTurned(WhiteBoard wb) {
		return wb.getDegrees() % 180 != 0;
	}

	/**
	 * A canvas on the bitmap that draws in page coordinates, turned by the board's degrees.
	 */
	private static Canvas pageCanvas(WhiteBoard wb, Bitmap bitmap) {
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
		canvas.rotate(wb.getDegrees());
		canvas.translate(-pageWidth(wb) / 2f, -pageHeight(wb) / 2f);
		return canvas;
	}

	private static Bitmap render(WhiteBoard wb, int page) {
		int width = pageWidth(wb);
		int height = pageHeight(wb);
		Bitmap bitmap = isTurned(wb) ? Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888)
				: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(wb.getBackgroundColor());
		Canvas canvas = pageCanvas(wb, bitmap);
		Bitmap background = wb.backgrounds.get(page);
		if (background != null) {
			canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
		}
		for (WBGraphics.WBGraphicsObj obj : graphicsOf(wb, page)) {
			draw(wb, canvas, obj);
		}
		return bitmap;
	}

	private static void draw(WhiteBoard wb, Canvas canvas, WBGraphics.WBGraphicsObj obj) {
		if (obj instanceof WBGraphics.WBPencilGraphics) {
			Point[] points = ((WBGraphics.WBPencilGraphics) obj).point;
			if (points == null || points.length == 0) {
				return;
			}
			Path path = new Path();
			path.moveTo(points[0].x, points[0].y);
			for (Point point : points) {
				path.lineTo(point.x, point.y);
			}
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeWidth(obj.lineWidth);
			paint.setColor(ColorUtils.cppColorToJavaColor(obj.color));
			canvas.drawPath(path, paint);
		} else if (obj instanceof WBGraphics.WBPictureGraphics) {
			Bitmap picture = BitmapFactory.decodeFile(((WBGraphics.WBPictureGraphics) obj).fileName);
			if (picture != null) {
				canvas.drawBitmap(picture, null, new Rect(0, 0, pageWidth(wb), pageHeight(wb)), null);
			}
		}
	}

	private static List<WBGraphics.WBGraphicsObj> graphicsOf(WhiteBoard wb, int page) {
		List<WBGraphics.WBGraphicsObj> list = wb.graphics.get(page);
		if (list == null) {
			list = new ArrayList<>();
			wb.graphics.put(page, list);
		}
		return list;
	}

	/**
	 * Renders the board's current page anew.
	 */
	public static void redrawBitmap(WhiteBoard wb) {
		wb.bitmap = render(wb, wb.getCurrentPage());
	}

	/**
	 * Draws one more object onto the rendered current page.
	 */
	public static void drawGraphics(WhiteBoard wb, WBGraphics.WBGraphicsObj obj) {
		if (wb.bitmap == null) {
			redrawBitmap(wb);
			return;
		}
		draw(wb, pageCanvas(wb, wb.bitmap), obj);
	}

	public static void addGraphics(WhiteBoard wb, int page, WBGraphics.WBGraphicsObj obj) {
		graphicsOf(wb, page).add(obj);
	}

	public static void removeGraphics(WhiteBoard wb, int page, long objId) {
		graphicsOf(wb, page).removeIf(obj -> obj.id == objId);
	}

	public static void removeGraphicsList(WhiteBoard wb, int page, List<Long> objIds) {
		graphicsOf(wb, page).removeIf(obj -> objIds.contains(obj.id));
	}

	/**
	 * Gives the page its background picture; a file that is no picture gives none.
	 */
	public static void setPageBackground(WhiteBoard wb, int page, WBGraphics.WBPictureGraphics picture) {
		Bitmap bitmap = BitmapFactory.decodeFile(picture.fileName);
		if (bitmap != null) {
			wb.backgrounds.put(page, bitmap);
		}
	}

	/**
	 * Page coordinates follow the background picture: the board takes its size, so that points
	 * address the picture's pixels.
	 */
	public static void resetPointInPage(WhiteBoard wb, long page, WBGraphics.WBPictureGraphics picture) {
		Bitmap bitmap = wb.backgrounds.get((int) page);
		if (bitmap != null) {
			wb.pageWidth = bitmap.getWidth();
			wb.pageHeight = bitmap.getHeight();
		}
	}

	/**
	 * Scales the (turned) page to the screen: the whole page, or the screen's width, and scrolls to
	 * the page's top.
	 */
	public static void fitBitmapForRect(WhiteBoard wb) {
		int width = isTurned(wb) ? pageHeight(wb) : pageWidth(wb);
		int height = isTurned(wb) ? pageWidth(wb) : pageHeight(wb);
		DisplayMetrics screen = screen();
		float scale = (float) screen.widthPixels / width;
		if (wb.getScaleMode() == SCALE_MODE_FIT_PAGE) {
			scale = Math.min(scale, (float) screen.heightPixels / height);
		}
		wb.scale = scale;
		wb.screenHeight = screen.heightPixels;
		wb.maxScrollY = Math.max(0, Math.round(height * scale) - screen.heightPixels);
		wb.scrollY = 0;
	}

	public static void scrollDownOneScreen(WhiteBoard wb) {
		wb.scrollY = Math.min(wb.scrollY + wb.screenHeight, wb.maxScrollY);
		updateRect(wb);
	}

	public static void scrollUpOneScreen(WhiteBoard wb) {
		wb.scrollY = Math.max(wb.scrollY - wb.screenHeight, 0);
		updateRect(wb);
	}

	private static void updateRect(WhiteBoard wb) {
		if (whiteBoardModel != null) {
			whiteBoardModel.updateRect(wb.getId());
		}
	}

	public static void rotateByAngle(WhiteBoard wb, int angle) {
		wb.setDegrees(angle);
		redrawBitmap(wb);
		fitBitmapForRect(wb);
		updateRect(wb);
	}

	/**
	 * Switches the board, and the boards opened after it, between fit-page and fit-width.
	 */
	public static void changeFitWidthAndFitPageMode(WhiteBoard wb) {
		scaleMode = wb.getScaleMode() == SCALE_MODE_FIT_PAGE ? SCALE_MODE_FIT_WIDTH : SCALE_MODE_FIT_PAGE;
		refreshScaleMode(wb);
	}

	/**
	 * Gives the board the current scale mode and fits it again.
	 */
	public static void refreshScaleMode(WhiteBoard wb) {
		wb.setScaleMode(scaleMode);
		fitBitmapForRect(wb);
		updateRect(wb);
	}

	/**
	 * Writes every page of the board as a PNG file into the whiteboard picture folder.
	 */
	public static void saveWBToLocal(WhiteBoard wb) {
		File folder = new File(MeetingConstants.WHITE_BOARD_PICTURE_FOLDER_PATH);
		folder.mkdirs();
		for (int page = 1; page <= wb.getTotalPage(); page++) {
			try (OutputStream out = new FileOutputStream(new File(folder, wb.getId() + "_" + page + ".png"))) {
				render(wb, page).compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				Log.e(TAG, "save whiteboard fail", e);
			}
		}
	}
}
