package com.drabefen.nativeapi.adaptor;

/**
 * One video channel of a user, kept by VideoChannelManager under its id.
 */
public class VideoChannel {
    public byte id;             // 通道ID
    public byte recvVideo;      // 接收视频状态，2 为接收
    public byte state;          // 通道状态，参见 State
    public int capDevIndex;     // 采集设备索引
    public byte operation;
    public boolean hasVideo;
    public String name;         // 通道名称
}
