/*
 * Drives entering a meeting room. It writes login parameters into the ConfDataContainer cache,
 * starts a StartupRoomConfState that calls back into this object, and arms a timeout by posting
 * itself to a Handler. Callbacks are forwarded to one StartRoomListener. States above 3, password
 * prompts, action results and session failures remove the timeout, and if it fires first, run
 * cancels and reports onSessionClose. The isEnter flag blocks a second enterRoom or joinRoom until
 * a callback or cancel clears it.
 */
package com.drabefen.manager.premeeting;

import android.os.Handler;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.StartupRoomConfState;
import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

public class HstStartRoomManager implements StartupRoomConfStateNotify, Runnable {

    /**
     * 入会超时时间（毫秒）
     */
    private final int timeout = 60 * 1000;
    private static HstStartRoomManager instance;
    private StartupRoomConfState startupRoomConfState;
    private StartRoomListener listener;
    /**
     * username and password are set by setLoginParam and read only by enterRoom, so setLoginParam
     * must come first or null credentials are cached.
     */
    private String username;
    private String password;
    /**
     * 用来存储当前人员所进入的会议状态，会有OnState回调过来
     */
    private int state = 0;
    /**
     * Android's no-argument Handler binds to the Looper of the thread that first calls
     * getInstance, so that thread needs a Looper and the timeout runs on it.
     */
    private Handler handler;

    private HstStartRoomManager() {
        isEnter = false;
        handler = new Handler();
    }

    public interface StartRoomListener {
        void onState(int state);

        void inputRoomPassword(boolean needRoomPassword);

        void onActionResult(int ret);

        void onSessionClose();
    }

    public static HstStartRoomManager getInstance() {
        if (instance == null) {
            instance = new HstStartRoomManager();
        }
        return instance;
    }

    public void setStartRoomListener(StartRoomListener listener) {
        this.listener = listener;
    }

    public void setLoginParam(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * 是否正在进入会议，防止重复入会
     */
    private boolean isEnter;

    /**
     * 进入会议
     *
     * @param roomInfo 要进入的会议室信息
     */
    public void enterRoom(RoomInfo roomInfo) {
        // A second call while an entry is in progress is ignored until isEnter is cleared.
        if (isEnter) {
            return;
        }
        isEnter = true;
        state = 0;

        LoginParam loginParam = ConfDataContainer.getInstance()
                .getLoginInfoFromCache();
        loginParam.lastUserName = username;
        loginParam.userPassword = password;
        // Login type 1 is the account login; joinRoom uses type 2 with an unregistered nickname.
        // roomPassword is cleared so a password from an earlier room is not reused.
        loginParam.userLoginType = 1;
        loginParam.loginWithUnRegister = false;
        loginParam.loginRoomID = roomInfo.roomID;
        loginParam.roomPassword = null;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);
        // An existing startup object is reused but re-registered with this notifier; after
        // teardown a new one is built.
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        } else {
            startupRoomConfState.initAction(this);
        }
        startupRoomConfState.startupMeetingRoom();
        // Arms the 60000 ms timeout; run fires unless a callback or cancel removes it first.
        handler.postDelayed(this, timeout);
    }

    public void initStartupRoomConfState() {
        startupRoomConfState = new StartupRoomConfState();
        startupRoomConfState.initAction(this);
    }

    /**
     * 进房间，无账户，仅输入昵称
     */
    public void joinRoom(RoomInfo roomInfo, String nickName) {
        if (isEnter) {
            return;
        }
        isEnter = true;
        state = 0;
        LoginParam loginParam = ConfDataContainer.getInstance()
                .getLoginInfoFromCache();
        loginParam.userLoginType = 2;
        loginParam.loginWithUnRegister = true;
        loginParam.loginRoomID = roomInfo.roomID;
        loginParam.lastNickName = nickName;
        loginParam.roomPassword = null;
        ConfDataContainer.getInstance().setCurrentRoomInfo(roomInfo);
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        // Unlike enterRoom, joinRoom also persists the cached login parameters.
        ConfDataContainer.getInstance().saveLoginParamFromCache();
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoom();
        handler.postDelayed(this, timeout);
    }

    /**
     * Called after the inputRoomPassword callback; it stores the room password and resumes
     * startup, without touching isEnter or arming a new timeout.
     */
    public void enterRoomByPassword(String password) {
        LoginParam loginParam = ConfDataContainer.getInstance()
                .getLoginInfoFromCache();
        loginParam.roomPassword = password;
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);
        ConfDataContainer.getInstance().saveLoginParamFromCache();
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        startupRoomConfState.startupMeetingRoomWhenInputRoomPassWord(false);
    }

    /**
     * 取消入会
     */
    public void cancel() {
        isEnter = false;
        // Removes any pending timeout so run cannot fire after cancelling.
        handler.removeCallbacks(this);
        // Teardown happens only while state is at most 6. Because each enter starts state at 0, a
        // cancel before any onState still tears down. After teardown the next enter builds a fresh
        // StartupRoomConfState.
        if (startupRoomConfState != null
                && state <= 6) {
            ConfDataContainer.getInstance().exitMeetingRoom();
            startupRoomConfState.cancelStartup();
            destroyStartupRoomConfState();
        }
    }

    /**
     * 释放STARTUPROOMCONFSTATE资源
     */
    public void destroyStartupRoomConfState() {
        if (startupRoomConfState != null) {
            startupRoomConfState.release();
            startupRoomConfState = null;
        }
    }

    public void onUserCancel() {
        System.out.println("MyStartupRoomConfStateNotify: OnUserCancel");
        handler.removeCallbacks(this);
        isEnter = false;
        // cancel clears isEnter and the timeout again, and tears down the startup object only when
        // state is at most 6.
        cancel();
        if (listener != null) {
            listener.onSessionClose();
        }
    }

    public void onSessionClosed() {
        System.out.println("MyStartupRoomConfStateNotify: OnSessionClosed");
        handler.removeCallbacks(this);
        isEnter = false;
        cancel();
        if (listener != null) {
            listener.onSessionClose();
        }
    }

    @Override
    public void onSessionCreateFailed() {
        System.out
                .println("MyStartupRoomConfStateNotify: OnSessionCreateFailed");
        handler.removeCallbacks(this);
        isEnter = false;
        cancel();
        if (listener != null) {
            listener.onSessionClose();
        }
    }

    public void onState(int state) {
        this.state = state;
        // Above 3 the entry has progressed far enough that the timeout is dropped: state 4 removes
        // it, and state 2 leaves it running.
        if (state > 3) {
            handler.removeCallbacks(this);
        }

        System.out.println("MyStartupRoomConfStateNotify: OnState=" + state);
        if (listener != null) {
            listener.onState(state);
        }
    }

    public void inputRoomPassword(final boolean needRoomPassword) {
        System.out
                .println("MyStartupRoomConfStateNotify: InputRoomPassword");
        handler.removeCallbacks(this);
        // Clearing isEnter lets a later enterRoom or joinRoom start again after the password
        // prompt.
        isEnter = false;
        if (listener != null) {
            listener.inputRoomPassword(needRoomPassword);
        }

    }

    @Override
    public void onNeedUpdate(boolean bForce, String szText, String[] listAddress) {
        System.out.println("MyStartupRoomConfStateNotify: OnNeedUpdate");
        if (startupRoomConfState == null) {
            initStartupRoomConfState();
        }
        // Startup continues through startupMeetingRoomWhenUpdateLater, building a new startup
        // object first if it was released.
        startupRoomConfState.startupMeetingRoomWhenUpdateLater();
    }

    public void onActionResult(final int ret) {
        isEnter = false;
        handler.removeCallbacks(this);
        if (listener != null) {
            listener.onActionResult(ret);
        }
    }

    @Override
    public void run() {
        // Timeout path: the same teardown as a user cancel, followed by onSessionClose so the
        // listener leaves its waiting state.
        cancel();
        if (listener != null) {
            listener.onSessionClose();
        }
    }
}
