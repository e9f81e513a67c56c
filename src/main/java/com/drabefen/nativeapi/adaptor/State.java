package com.drabefen.nativeapi.adaptor;

/**
 * Channel states, with the same codes as RoomUserInfo.STATE_WAITING and STATE_DONE.
 */
public enum State {
    State_Waiting((byte) 1),
    State_Done((byte) 2);

    private final byte value;

    State(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
