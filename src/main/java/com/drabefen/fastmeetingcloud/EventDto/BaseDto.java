package com.drabefen.fastmeetingcloud.EventDto;

/**
 * An EventBus event, told apart by its type: 113 screen rotation turned on, 243 custom audio or
 * video state changed, 244 call setting changed.
 */
public class BaseDto {
    private final int type;

    public BaseDto(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
