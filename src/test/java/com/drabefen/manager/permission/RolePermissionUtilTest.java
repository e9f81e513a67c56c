/*
 * Runs RolePermissionUtil checks against permissions granted through
 * MeetingRoomConfState.setUserPermission into the stub Engine. setUp resets the Engine, which
 * clears its permission table, so grants from one test do not reach the next.
 */
package com.drabefen.manager.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drabefen.enginestub.Engine;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RolePermissionUtilTest {
    private final RolePermissionUtil util = RolePermissionUtil.getInstance();

    @Before
    public void setUp() {
        Engine.reset();
    }

    /**
     * Splits alternating key and value arguments into two arrays: six arguments give three keys,
     * and an odd last argument is dropped because length / 2 rounds down.
     */
    private static void grant(long userId, String... keysAndValues) {
        String[] keys = new String[keysAndValues.length / 2];
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = keysAndValues[2 * i];
            values[i] = keysAndValues[2 * i + 1];
        }
        new MeetingRoomConfState().setUserPermission(userId, keys, values);
    }

    @Test
    public void broadcastNeedsEveryPermissionOfItsSet() {
        grant(7, "Audio", "1", "ApplyBroadcastOwnAudio", "1", "AudioCanBeBroadcasted", "1");
        assertTrue(util.audio_broadcastAudio(7));
        assertTrue(util.audio_canBeOperate(7));
        // User 8 was granted nothing, so the same check fails for it.
        assertFalse(util.audio_broadcastAudio(8));

        // Only this one key is sent. The test expects Audio to stay granted, so keys given earlier
        // for the user are kept.
        grant(7, "AudioCanBeBroadcasted", "0");
        assertFalse(util.audio_broadcastAudio(7));
        assertFalse(util.audio_canBeOperate(7));
        assertTrue(util.audio_AudioFeature(7));
    }

    @Test
    public void operatingOthersOnlyChecksTheBroadcastOthersRight() {
        grant(0, "Audio", "1", "Video", "1");
        assertFalse(util.audio_operateOtherAudioOnly());
        assertFalse(util.video_operateOtherVideoOnly());

        // Audio is now 0, yet the others-only checks pass, so they depend on the BroadcastOthers
        // keys alone. The no-argument checks read the grants of user 0.
        grant(0, "Audio", "0", "BroadcastOthersAudio", "1", "BroadcastOthersVideo", "1");
        assertTrue(util.audio_operateOtherAudioOnly());
        assertTrue(util.video_operateOtherVideoOnly());
    }

    @Test
    public void eitherCreateRightAllowsSharing() {
        assertFalse(util.share_createShare());
        grant(0, "CreateAppshare", "1");
        assertTrue(util.share_createShare());
    }
}
