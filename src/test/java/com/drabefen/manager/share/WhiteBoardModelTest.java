/*
 * Drives the WhiteBoardModel singleton through opening, paging, drawing, rotating, scrolling,
 * background loading and closing of whiteboards. Results are checked in three places:
 * WhiteBoardManager's registry, the pixels of the board's rendered bitmap, and the messages sent
 * to observers. NATIVE graphics mode makes Robolectric really render bitmaps, so pixel colours can
 * be asserted. Each test starts from a released model with no whiteboard share beans, and records
 * each observer message in order.
 */
package com.drabefen.manager.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;

import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.MeetingConstants;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.WBGraphics;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteBoardModelTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private WhiteBoardModel model;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() {
		// Drops the previous model and the whiteboard share beans, so boards from earlier tests
		// are gone before a fresh model is built.
		WhiteBoardModel.releaseObj();
		ShareBeanManager.removeByType(RoomWndState.DataType.DATA_TYPE_WB);
		model = WhiteBoardModel.getInstance();
		model.initWhiteBoardModel(new WhiteBoardNotify() { });
		model.addObserver((o, arg) -> {
			// Observers receive a Map whose "event" and "wbid" entries are joined into one string,
			// e.g. "4:" followed by the board id.
			Map<?, ?> message = (Map<?, ?>) arg;
			events.add(message.get("event") + ":" + message.get("wbid"));
		});
	}

	/**
	 * Writes a solid-colour PNG of the given size into the temporary folder and returns its path,
	 * so boards get real backgrounds to render.
	 */
	private String picture(String name, int width, int height, int color) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/** A board of one 100 x 50 page with a white background picture. */
	private WhiteBoard board() throws Exception {
		long id = model.openWb(picture("page.png", 100, 50, Color.WHITE), 100, 50);
		WBGraphics.WBPictureGraphics background = new WBGraphics.WBPictureGraphics();
		// This is the same path as the picture opened above, now delivered as page 1's finished
		// background.
		background.fileName = folder.getRoot() + "/page.png";
		model.recvSubFileComplete(id, "page", 1, background);
		return WhiteBoardManager.getById(id);
	}

	/**
	 * Colours are in the engine's byte order: in these tests 0x0000FF draws Color.RED and 0xFF0000
	 * draws Color.BLUE, so the low byte is red.
	 */
	private static WBGraphics.WBPencilGraphics stroke(int cppColor, Point... points) {
		WBGraphics.WBPencilGraphics pencil = new WBGraphics.WBPencilGraphics();
		pencil.color = cppColor;
		pencil.lineWidth = 6;
		pencil.point = points;
		return pencil;
	}

	@Test
	public void boardsOpenWithTheirTitlesUpToTheMaximum() throws Exception {
		model.openWb(0);
		assertEquals("Whiteboard 1", WhiteBoardManager.getWhiteBoardList().get(0).getTitle());

		// A file board is titled by its name without the last extension: plan.v2.png gives
		// plan.v2.
		long fileBoard = model.openWb(folder.newFile("plan.v2.png").getPath(), 10, 10);
		assertEquals("plan.v2", WhiteBoardManager.getById(fileBoard).getTitle());
		assertEquals(folder.getRoot() + "/plan.v2.png", WhiteBoardManager.getById(fileBoard).getLocalPath());

		FileListItem item = new FileListItem();
		item.guidFile = "{doc-1}";
		long shared = model.openWb(item);
		events.clear();
		// Opening the same document guid again creates nothing and returns -1; it only sends event
		// 2 for the existing board.
		assertEquals(-1, model.openWb(item));
		assertEquals(Arrays.asList("2:" + shared), events);
		assertEquals(shared, WhiteBoardManager.getWhiteBoardByGuid("{doc-1}").getId());

		// Ten more blank boards reach MAX_WHITE_BOARD_COUNT, after which a new document is refused
		// with -1.
		for (int i = 0; i < 10; i++) {
			model.openWb(0);
		}
		assertEquals(WhiteBoardManager.MAX_WHITE_BOARD_COUNT, WhiteBoardManager.getWhiteBoardList().size());
		item.guidFile = "{doc-2}";
		assertEquals(-1, model.openWb(item));
	}

	@Test
	public void pagesTurnWithinTheBoardAndTakeItsColour() throws Exception {
		WhiteBoard wb = board();
		model.setWhiteboardIsShowing(wb.getId());
		assertSame(wb, model.getActiveWhiteBoard());
		model.setTotalPage(wb.getId(), 2);
		// With two pages, going back from page 1 and forward from page 2 both fail, and a
		// successful turn raises event 4.
		assertFalse(model.previousPage(wb.getId()));
		assertTrue(model.nextPage(wb.getId()));
		assertFalse(model.nextPage(wb.getId()));
		assertEquals(2, wb.getCurrentPage());
		assertTrue(events.contains("4:" + wb.getId()));

		// Page 2 is now shown, and giving it engine colour 0x0000FF turns its white background
		// red.
		model.setWBColor(wb.getId(), 2, 0x0000FF);
		assertEquals(Color.RED, wb.getBitmap().getPixel(50, 25));
	}

	@Test
	public void strokesAreDrawnOnTheirPageAndRemoved() throws Exception {
		WhiteBoard wb = board();
		model.setTotalPage(wb.getId(), 2);
		WBGraphics.WBPencilGraphics red = stroke(0x0000FF, new Point(10, 25), new Point(90, 25));
		model.addWbObject(wb.getId(), 1, red, true);
		assertTrue(red.id > 0);
		assertEquals(Color.RED, wb.getBitmap().getPixel(50, 25));
		// This blue stroke belongs to page 2, so page 1's bitmap stays white where the stroke
		// would cross it.
		model.addWbObject(wb.getId(), 2, stroke(0xFF0000, new Point(50, 0), new Point(50, 50)), true);
		assertEquals(Color.WHITE, wb.getBitmap().getPixel(50, 10));

		WBGraphics.WBPencilGraphics green = stroke(0x00FF00, new Point(10, 25), new Point(90, 25));
		green.id = red.id;
		model.modifyWBObject(wb.getId(), 1, green, true);
		assertEquals(Color.GREEN, wb.getBitmap().getPixel(50, 25));
		// Removing by this id on page 2 leaves page 1's stroke with the same id in place, because
		// removal is scoped to the page.
		model.removeWBObject(wb.getId(), 2, red.id, true);
		assertEquals(Color.GREEN, wb.getBitmap().getPixel(50, 25));
		model.removeWBObjects(wb.getId(), 1, Arrays.asList(red.id), true);
		assertEquals(Color.WHITE, wb.getBitmap().getPixel(50, 25));

		// Turning to page 2 draws its own stroke, the vertical blue line at x = 50.
		model.nextPage(wb.getId());
		assertEquals(Color.BLUE, wb.getBitmap().getPixel(50, 10));
	}

	@Test
	public void longStrokesGoToTheEngineInChunks() throws Exception {
		WhiteBoard wb = board();
		for (int i = 0; i < 5000; i++) {
			wb.pointList.add(new Point(i % 100, 25));
		}
		wb.wbGraphicsObj = stroke(0x0000FF);
		// The stroke passed in has no points; the 5000 points come from the board's pointList.
		// They are stored on page 1 in pieces of at most 2048: 2048 + 2048 + 904 = 5000.
		model.addWbObject(wb.getId(), 1, stroke(0x0000FF), true);
		List<Integer> sizes = new ArrayList<>();
		for (WBGraphics.WBGraphicsObj obj : wb.graphics.get(1)) {
			sizes.add(((WBGraphics.WBPencilGraphics) obj).point.length);
		}
		assertEquals(Arrays.asList(2048, 2048, 904), sizes);
		assertEquals(Color.RED, wb.getBitmap().getPixel(50, 25));
	}

	@Test
	public void rotationFitAndScrollingFollowTheBoard() throws Exception {
		WhiteBoard wb = board();
		model.addWbObject(wb.getId(), 1, stroke(0x0000FF, new Point(0, 0), new Point(20, 0)), true);
		// Rotation is refused until setEnableRotate(true).
		assertFalse(model.rotateWb(wb));
		model.setEnableRotate(true);
		assertTrue(model.rotateWb(wb));
		// A -90 degree turn makes the 100 x 50 bitmap 50 x 100. The stroke along the top edge,
		// from (0,0) to (20,0), moves to the left edge: (10,0) lands near (0,90).
		assertEquals(-90, wb.getDegrees());
		assertEquals(50, wb.getBitmap().getWidth());
		assertEquals(Color.RED, wb.getBitmap().getPixel(1, 90));
		assertTrue(model.rotateWbByAngle(wb, 0));
		assertEquals(Color.RED, wb.getBitmap().getPixel(10, 1));

		int mode = wb.getScaleMode();
		// Fit width and fit page alternate, so two calls return to the starting mode.
		model.changeFitWidthAndFitPageMode(wb);
		assertTrue(mode != wb.getScaleMode());
		model.changeFitWidthAndFitPageMode(wb);
		assertEquals(mode, wb.getScaleMode());

		String tall = picture("tall.png", 10, 200, Color.WHITE);
		WBGraphics.WBPictureGraphics background = new WBGraphics.WBPictureGraphics();
		background.fileName = tall;
		// A 10 x 200 background makes page 1 tall enough to span several screens in fit-width
		// mode.
		model.recvSubFileComplete(wb.getId(), "tall", 1, background);
		model.setTotalPage(wb.getId(), 2);
		// Scrolling is tested in fit-width mode, so this switches to it if the toggles above left
		// fit page.
		if (wb.getScaleMode() == WhiteBoardOperation.SCALE_MODE_FIT_PAGE) {
			model.changeFitWidthAndFitPageMode(wb);
		}
		assertTrue(wb.isAtFirstScreen() && !wb.isAtLastScreen());
		assertFalse(model.scrollUpOneScreen(wb));
		while (!wb.isAtLastScreen()) {
			assertTrue(model.scrollDownOneScreen(wb));
		}
		// Scrolling within the page raised event 3.
		assertTrue(events.contains("3:" + wb.getId()));
		// Past the last screen, scrolling down turns to page 2's first screen, and scrolling up
		// from there returns to page 1's last screen.
		assertTrue(model.scrollDownOneScreen(wb));
		assertEquals(2, wb.getCurrentPage());
		assertTrue(wb.isAtFirstScreen());
		assertTrue(model.scrollUpOneScreen(wb));
		assertEquals(1, wb.getCurrentPage());
		assertTrue(wb.isAtLastScreen());
		while (!wb.isAtLastScreen() || wb.getCurrentPage() < 2) {
			model.scrollDownOneScreen(wb);
		}
		// At the last screen of the last page, a further scroll down fails.
		assertFalse(model.scrollDownOneScreen(wb));
	}

	@Test
	public void pictureBackgroundsAndUnsupportedFiles() throws Exception {
		WhiteBoard wb = board();
		WBGraphics.WBPictureGraphics blue = new WBGraphics.WBPictureGraphics();
		blue.fileName = picture("blue.png", 100, 50, Color.BLUE);
		model.recvSubFileComplete(wb.getId(), "blue", 1, blue);
		assertEquals(Color.BLUE, wb.getBitmap().getPixel(50, 25));
		// The picture replaces the page's background, and event 5 reports the board id.
		assertEquals("5:" + wb.getId(), events.get(events.size() - 1));

		WBGraphics.WBPictureGraphics odd = new WBGraphics.WBPictureGraphics();
		odd.fileName = folder.newFile("notes.xyz").getPath();
		model.recvSubFileComplete(wb.getId(), "notes", 1, odd);
		assertEquals(Color.BLUE, wb.getBitmap().getPixel(50, 25));
		// An unknown extension leaves the bitmap unchanged and sends event 5 with
		// NOT_SUPPORT_FORMAT in the wbid slot.
		assertEquals("5:" + WhiteBoardModel.NOT_SUPPORT_FORMAT, events.get(events.size() - 1));
	}

	@Test
	public void closingShowsTheNeighbourSavesAndFreesTheRights() throws Exception {
		model.openWb(0);
		model.openWb(0);
		model.openWb(0);
		List<WhiteBoard> boards = WhiteBoardManager.getWhiteBoardList();
		model.setWhiteboardIsShowing(boards.get(1).getId());
		model.setSaveWB(true);
		events.clear();
		// Closing the shown middle board first shows its left neighbour (event 2), then reports
		// the close (event 7). With saving on, page 1 is written as id_1.png.
		model.closeWb(boards.get(1).getId());
		assertEquals(Arrays.asList("2:" + boards.get(0).getId(), "7:" + boards.get(1).getId()), events);
		assertTrue(new File(MeetingConstants.WHITE_BOARD_PICTURE_FOLDER_PATH, boards.get(1).getId() + "_1.png").isFile());
		assertNull(WhiteBoardManager.getById(boards.get(1).getId()));
		model.setWhiteboardIsShowing(boards.get(0).getId());
		events.clear();
		// The close runs on another thread, and the main looper is idled before checking, so any
		// work queued to it has run.
		Thread closing = new Thread(() -> model.closeWb(boards.get(0).getId()));
		closing.start();
		closing.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("2:" + boards.get(2).getId(), "7:" + boards.get(0).getId()), events);

		UserModel.getInstance().getLocalUser().setDataSharer(true);
		model.setSaveWB(true);
		// closeAllWb saves the remaining board, empties the list and clears the local user's
		// data-sharer flag; its last message is event 10 with wbid 0.
		model.closeAllWb();
		assertTrue(WhiteBoardManager.getWhiteBoardList().isEmpty());
		assertTrue(new File(MeetingConstants.WHITE_BOARD_PICTURE_FOLDER_PATH, boards.get(2).getId() + "_1.png").isFile());
		assertFalse(UserModel.getInstance().getLocalUser().isDataSharer());
		assertEquals("10:0", events.get(events.size() - 1));

		UserModel.getInstance().getLocalUser().setDataSharer(true);
		model.assertZeroAndRelease();
		assertFalse(UserModel.getInstance().getLocalUser().isDataSharer());

		WhiteBoardModel.releaseObj();
		// releaseObj drops every observer, and getInstance then builds a new model.
		assertTrue(model.countObservers() == 0 && WhiteBoardModel.getInstance() != model);
	}
}
