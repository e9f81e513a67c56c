/*
 * Tests native-layer adaptors: VideoChannelManager's id-keyed channel table, RoomInfo's round trip
 * through a Parcel, and the depth of RoomWndState's clone. It also tests the engine handles that
 * AudioDevice and StartupRoomConfState take from the stub Engine and give back to it.
 */
package com.drabefen.nativeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.drabefen.AppStart;
import com.drabefen.enginestub.Engine;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.State;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.interfaces.AudioDevice;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeLayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a channel with id, recvVideo and state narrowed to bytes, the type VideoChannel
     * stores them in.
     */
    private static VideoChannel channel(int id, int recvVideo, int state) {
        VideoChannel channel = new VideoChannel();
        channel.id = (byte) id;
        channel.recvVideo = (byte) recvVideo;
        channel.state = (byte) state;
        return channel;
    }

    @Test
    public void videoChannelsAreFoundAndModifiedById() {
        VideoChannelManager manager = new VideoChannelManager();
        VideoChannel first = channel(1, 0, State.State_Waiting.getValue());
        manager.addChannel(first);
        // Adding the same channel twice keeps one entry, so three adds give a count of 2.
        manager.addChannel(first);
        manager.addChannel(channel(2, 2, 0));
        assertEquals(2, manager.getChannelCount());
        assertFalse(manager.isRecvVideo((byte) 1));
        // recvVideo 2 counts as receiving, and 0 does not.
        assertTrue(manager.isRecvVideo((byte) 2));
        assertTrue(manager.hasStateWaiting());
        assertFalse(manager.hasStateDone());
        // An id with no channel, here 300, gives state 0.
        assertEquals(0, manager.getChannelState(300));

        // modifyChannel copies the new values, id included, into the existing object: channel 1
        // becomes id 5 but stays the same instance.
        assertTrue(manager.modifyChannel((byte) 1, channel(5, 2, State.State_Done.getValue())));
        assertNull(manager.getChannel((byte) 1));
        assertSame(first, manager.getChannel((byte) 5));
        assertTrue(manager.hasStateDone());
        // There is no channel 9, so the call returns false.
        assertFalse(manager.modifyChannel((byte) 9, channel(9, 0, 0)));

        manager.removeChannel((byte) 2);
        assertFalse(manager.isRecvVideo((byte) 2));
        assertEquals(1, manager.getChannelCount());
    }

    @Test
    public void roomInfoTravelsThroughAParcel() {
        RoomInfo room = new RoomInfo("node", "Board room", 1001, 50, 3);
        room.token = "t";
        room.isTopNode = true;
        room.enableMultiLanguage = 1;
        room.startTime = 99;
        Parcel parcel = Parcel.obtain();
        room.writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the start what writeToParcel wrote;
        // otherwise reading would begin at the end of the data.
        parcel.setDataPosition(0);
        RoomInfo back = RoomInfo.CREATOR.createFromParcel(parcel);
        assertEquals(1001, back.roomID);
        assertEquals("Board room", back.roomName);
        assertEquals("node", back.roomNodeID);
        assertEquals("t", back.token);
        assertTrue(back.isTopNode);
        assertEquals(1, back.enableMultiLanguage);
        assertEquals(99, back.startTime);
    }

    @Test
    public void roomWndStateCloneOwnsItsAreasAndBlocks() {
        RoomWndState state = new RoomWndState();
        state.splitArea = new RoomWndState.AreaData();
        RoomWndState.DataBlock block = new RoomWndState.DataBlock();
        block.dataID = 1;
        state.splitArea.dataBlockList = new RoomWndState.DataBlock[] {block};
        state.fullDataBlock = new RoomWndState.DataBlock();
        state.layoutMode = RoomWndState.LayoutMode.LAYOUT_MODE_DATA.getValue();
        state.fullArea = new RoomWndState.FullArea();
        state.fullArea.idSet = new byte[] {1, 2};

        // The clone must not share the data blocks, the full block or the idSet array: changing
        // the copy leaves the original's 1, 0 and 1.
        RoomWndState copy = (RoomWndState) state.clone();
        copy.splitArea.dataBlockList[0].dataID = 2;
        copy.fullDataBlock.dataID = 3;
        copy.fullArea.idSet[0] = 9;
        assertEquals(1, block.dataID);
        assertEquals(0, state.fullDataBlock.dataID);
        assertEquals(1, state.fullArea.idSet[0]);
        assertNotSame(state.splitArea.dataBlockList, copy.splitArea.dataBlockList);
        // A null tabArea stays null, and an AreaData with no block list clones with none.
        assertNull(copy.tabArea);
        state.tabArea = new RoomWndState.AreaData();
        assertNull(((RoomWndState) state.clone()).tabArea.dataBlockList);
        assertEquals(2, copy.layoutMode);
    }

    @Test
    public void wrappersKeepTheirNewestHandle() throws Exception {
        AppStart.await();
        // Reset restarts the stub's handle count, so the next handle handed out is 1.
        Engine.reset();
        AudioDevice audio = AudioDevice.getInstance();
        int callback = audio.addAudioDeviceCallback(null);
        assertEquals(-1, audio.startEchoDetect(folder.getRoot() + "/missing.pcm"));
        int detect = audio.startEchoDetect(folder.newFile("echo.pcm").getPath());
        // After two releases, the echo-detect handle is freed and the callback handle is still
        // live.
        audio.release();
        audio.release();
        assertFalse(Engine.isLive(detect));
        assertTrue(Engine.isLive(callback));

        StartupRoomConfState startup = new StartupRoomConfState();
        startup.initAction(null);
        startup.initAction(null);
        startup.release();
        // If the missing file took no handle, detect is callback + 1, and the two initAction calls
        // take callback + 2 and callback + 3. release frees only the newer one, so the older stays
        // live.
        assertTrue(Engine.isLive(callback + 2));
        assertFalse(Engine.isLive(callback + 3));
    }
}
