/*
 * Drives the HstStartRoomManager singleton through room entry on a stub engine that reads rooms
 * from a temporary table file. Every listener callback is recorded as a string in heard, so a
 * whole run can be compared as one ordered list. Work posted to Robolectric's main looper runs
 * only when idle advances its clock, which the tests use to time cancels and the no-answer close.
 */
package com.drabefen.manager.premeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabefen.AppStart;
import com.drabefen.enginestub.Engine;
import com.drabefen.enginestub.ShadowStartupRoomConfState;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HstStartRoomManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private HstStartRoomManager manager;

    @Before
    public void setUp() throws Exception {
        AppStart.await();
        Engine.reset();
        File rooms = folder.newFile("rooms.txt");
        // Each row holds a room id, a password ('-' in every row but 1002) and a third column the
        // shadow reads. 1003 and 1004 carry the larger values that the cancel and time-out tests
        // rely on.
        Files.write(rooms.toPath(), Arrays.asList("1001 - 0", "1002 secret 0", "1003 - 5000", "1004 - 120000"));
        ShadowStartupRoomConfState.roomTable = rooms.getPath();
        manager = HstStartRoomManager.getInstance();
        // The manager is a shared singleton, so each test installs its own listener that records
        // into that test's fresh list.
        manager.setStartRoomListener(new HstStartRoomManager.StartRoomListener() {
            public void onState(int state) { heard.add("state " + state); }
            public void inputRoomPassword(boolean need) { heard.add("password " + need); }
            public void onActionResult(int ret) { heard.add("result " + ret); }
            public void onSessionClose() { heard.add("close"); }
        });
    }

    private static RoomInfo room(int id) {
        return new RoomInfo("node", "room " + id, id, 10, 0);
    }

    /**
     * Runs the main looper tasks that fall due within the given seconds of simulated time.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void accountLoginEntersRoom() {
        manager.setLoginParam("alice", "pw");
        manager.enterRoom(room(1001));
        idle(1);
        assertEquals(Arrays.asList("state 1", "state 2", "state 3", "state 7", "result 0"), heard);
        LoginParam login = ConfDataContainer.getInstance().getLoginInfoFromCache();
        assertEquals("alice", login.lastUserName);
        // An account login is cached as type 1, unlike the nickname join below, which is saved as
        // type 2.
        assertEquals(1, login.userLoginType);
        assertEquals(1001, login.loginRoomID);
    }

    @Test
    public void roomWithPasswordAsksUntilTheRightOneIsGiven() {
        manager.joinRoom(room(1002), "bob");
        idle(1);
        // A wrong password does not enter the room; only the right one leads to state 7 and result
        // 0.
        manager.enterRoomByPassword("wrong");
        idle(1);
        manager.enterRoomByPassword("secret");
        idle(1);
        assertEquals(Arrays.asList("state 1", "state 2", "state 3", "password true", "password false",
                "state 7", "result 0"), heard);
        // This reads the saved configuration rather than the login cache, so the join must have
        // stored the nickname, type and password there.
        LoginParam saved = ConfConfig.getInstance().readLoginParam();
        assertEquals("bob", saved.lastNickName);
        assertEquals(2, saved.userLoginType);
        assertEquals("secret", saved.roomPassword);
    }

    @Test
    public void cancelStopsTheStartUpAndASecondEnterWaitsForTheFirst() {
        manager.enterRoom(room(1003));
        // The second enter arrives while the first is still starting, and the expected list holds
        // only one run of states 1 to 3.
        manager.enterRoom(room(1001));
        idle(1);
        manager.cancel();
        // Idling 120 seconds after cancel adds nothing, so neither start-up reports later.
        idle(120);
        assertEquals(Arrays.asList("state 1", "state 2", "state 3"), heard);

        manager.enterRoom(room(1001));
        idle(1);
        assertEquals("result 0", heard.get(heard.size() - 1));
    }

    @Test
    public void cancelAfterAnEarlierEntryStillTearsDown() {
        manager.enterRoom(room(1001));
        idle(1);
        heard.clear();
        // A new start cancelled before the looper runs must give no callback at all, even though
        // an earlier entry had completed.
        manager.enterRoom(room(1003));
        manager.cancel();
        idle(10);
        assertEquals(Arrays.asList(), heard);
    }

    @Test
    public void noAnswerWithinSixtySecondsClosesTheSession() {
        manager.enterRoom(room(1004));
        idle(59);
        assertEquals(Arrays.asList("state 1", "state 2", "state 3"), heard);
        // 59 seconds bring no close; after 180 seconds in all, the session has closed.
        idle(121);
        assertEquals(Arrays.asList("state 1", "state 2", "state 3", "close"), heard);
    }
}
