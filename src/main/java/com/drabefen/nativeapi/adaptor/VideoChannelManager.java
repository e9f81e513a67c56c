package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the video channels in a list keyed by a byte id. Every lookup scans from the front and
 * stops at the first match, so if two entries share an id, only the first is ever read or changed.
 */
public class VideoChannelManager {
    private ArrayList<VideoChannel> mapVideoChannel = new ArrayList<VideoChannel>();
    private int curVirtualDev;

    public VideoChannelManager() {
    }

    /**
     * Only recvVideo == 2 counts as receiving. An id with no channel reads as 0, so it returns
     * false.
     */
    public boolean isRecvVideo(byte index) {
        byte recvVideo = 0;
        for (int i=0; i<mapVideoChannel.size(); ++i) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == index) {
                recvVideo = videoChannel.recvVideo;
                break;
            }
        }
        return recvVideo == 2;
    }

    /**
     * True if any channel has recvVideo == 2. An empty list returns false.
     */
    public boolean isRecvVideo() {
        for (int i=0; i<mapVideoChannel.size(); ++i) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.recvVideo == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only recvVideo, and only for ids present in both managers. No channel is added or
     * removed, and the other list is read directly rather than through getChannelList().
     */
    public void updateRecvVideoState(VideoChannelManager videoChannelManager) {
        ArrayList<VideoChannel> temp = videoChannelManager.mapVideoChannel;

        for (int i=0; i<mapVideoChannel.size(); ++i) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            for (int j=0; j<temp.size(); ++j) {
                if (videoChannel.id == temp.get(j).id) {
                    videoChannel.recvVideo = temp.get(j).recvVideo;
                    break;
                }
            }
        }
    }

    /**
     * Does nothing if no channel has this id.
     */
    public void setRecvVideoState(byte index, byte state) {
        for (int i=0; i<mapVideoChannel.size(); ++i) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == index) {
                videoChannel.recvVideo = state;
                break;
            }
        }
    }

    public void addChannel(VideoChannel videoChannel) {
        // Null is ignored. Duplicates are found by contains(), which compares with equals() rather
        // than by id.
        if (null != videoChannel && null != mapVideoChannel
                && !mapVideoChannel.contains(videoChannel)) {
            mapVideoChannel.add(videoChannel);
        }
    }

    /**
     * Removes at most one channel, the first with this id.
     */
    public void removeChannel(byte index) {
        Iterator<VideoChannel> iterator = mapVideoChannel.iterator();
        while (iterator.hasNext()) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == index) {
                iterator.remove();
                break;
            }
        }
    }

    public void clear() {
        mapVideoChannel.clear();
    }

    /**
     * Copies every field onto the first channel with this id. Returns false and changes nothing if
     * there is none.
     */
    public boolean modifyChannel(byte index, VideoChannel videoChannel) {
        boolean isFind = false;

        Iterator<VideoChannel> iterator = mapVideoChannel.iterator();
        while (iterator.hasNext()) {
            VideoChannel videoChannel1 = iterator.next();
            if (videoChannel1.id != index) {
                continue;
            }
            isFind = true;

            videoChannel1.capDevIndex		= videoChannel.capDevIndex;
            videoChannel1.operation			= videoChannel.operation;
            videoChannel1.state				= videoChannel.state;
            videoChannel1.hasVideo			= videoChannel.hasVideo;
            videoChannel1.recvVideo			= videoChannel.recvVideo;
            videoChannel1.name				= videoChannel.name;
            // The id is overwritten too, so afterwards the channel is found under videoChannel.id,
            // not under index.
            videoChannel1.id 				= videoChannel.id;
            break;
        }
        return isFind;
    }

    public VideoChannel getChannel(byte index) {
        VideoChannel chnl = null;
        for (int i=0; i<mapVideoChannel.size(); ++i) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == index) {
                chnl = videoChannel;
                break;
            }
        }
        return chnl;
    }

    /**
     * The returned list is a new ArrayList, so adding to or removing from it leaves the manager
     * unchanged. It holds the same channel objects, though, so field changes show through.
     */
    public ArrayList<VideoChannel> getChannelList() {
        ArrayList<VideoChannel> tempList = new ArrayList<VideoChannel>();
        tempList.addAll(mapVideoChannel);
        return tempList;
    }

    /**
     * index is an int compared with a byte id. Values outside -128..127 never match, and like
     * unknown ids they return 0.
     */
    public byte getChannelState(int index) {
        byte state = 0;
        for (int i=0; i<mapVideoChannel.size(); ++i) {
            VideoChannel videoChannel = mapVideoChannel.get(i);
            if (videoChannel.id == index) {
                state = videoChannel.state;
                break;
            }
        }
        return state;
    }

    public void setChannelState(byte index, byte state) {
        Iterator<VideoChannel> iterator = mapVideoChannel.iterator();
        while (iterator.hasNext()) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == index) {
                videoChannel.state = state;
                break;
            }
        }
    }

    public void setChannelDevIndex(byte index, int videoIndex) {
        Iterator<VideoChannel> iterator = mapVideoChannel.iterator();
        while (iterator.hasNext()) {
            VideoChannel videoChannel1 = iterator.next();
            if (videoChannel1.id == index) {
                videoChannel1.capDevIndex = videoIndex;
                break;
            }
        }
    }

    public boolean hasStateDone() {
        for (VideoChannel videoChannel1 : mapVideoChannel) {
            if (videoChannel1.state == State.State_Done.getValue()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStateWaiting() {
        for (VideoChannel videoChannel1 : mapVideoChannel) {
            if (videoChannel1.state == State.State_Waiting.getValue()) {
                return true;
            }
        }
        return false;
    }

    public long getChannelCount() {
        return mapVideoChannel.size();
    }
}
