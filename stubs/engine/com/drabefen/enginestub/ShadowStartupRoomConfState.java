package com.drabefen.enginestub;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Engine stand-in (see Engine): starting up a meeting room. The rooms the meeting server knows are
 * read from the table in roomTable (a test may point it at its own file): one room a line,
 * "roomId password answerDelayMs", "-" for no password. The login cache's loginRoomID and
 * roomPassword are checked against it; an account login (userLoginType 1) that gets in is given a
 * new session token in the cache. The callbacks arrive posted on the main looper: the connection
 * steps at once, the room's answer after its delay.
 */
@Implements(StartupRoomConfState.class)
public class ShadowStartupRoomConfState {
    /** onActionResult's code for a room the server does not know. */
    public static final int ROOM_NOT_EXIST = 2;
    /** The last step of a start-up that got into the room. */
    public static final int STATE_IN_ROOM = 7;

    public static String roomTable = "stubs/engine/rooms.txt";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private StartupRoomConfStateNotify notify;

    @Implementation
    protected int setUiCallBack(StartupRoomConfStateNotify notify) {
        this.notify = notify;
        return Engine.newHandle();
    }

    @Implementation
    protected void destroy(int handle) {
        Engine.release(handle);
    }

    @Implementation
    protected void startupMeetingRoom() {
        String[] room = Engine.findRow(roomTable, String.valueOf(Engine.loginCache().loginRoomID), 3);
        for (int state = 1; state <= 3; state++) {
            final int step = state;
            handler.post(() -> notify.onState(step));
        }
        handler.postDelayed(() -> answer(room), room == null ? 0 : Long.parseLong(room[2]));
    }

    @Implementation
    protected void startupMeetingRoomWhenInputRoomPassWord(boolean isEntered) {
        String[] room = Engine.findRow(roomTable, String.valueOf(Engine.loginCache().loginRoomID), 3);
        handler.post(() -> answer(room));
    }

    @Implementation
    protected void cancelStartup() {
        handler.removeCallbacksAndMessages(null);
    }

    private void answer(String[] room) {
        LoginParam login = Engine.loginCache();
        if (room == null) {
            notify.onActionResult(ROOM_NOT_EXIST);
        } else if (!"-".equals(room[1]) && !room[1].equals(login.roomPassword)) {
            // true asks for a first password, false tells that the given one was wrong
            notify.inputRoomPassword(login.roomPassword == null);
        } else {
            if (login.userLoginType == 1) {
                login.token = UUID.randomUUID().toString();
            }
            notify.onState(STATE_IN_ROOM);
            notify.onActionResult(0);
        }
    }
}
