/*
 * Keeps an ordered list of VideoChannel objects and finds, edits and queries them by their byte
 * id. Each lookup walks the list from the start and acts on the first channel whose id matches. A
 * missing id is ignored, or it yields a default of false, null or 0. Channels are changed in
 * place, so objects already returned by getChannel or getChannelList see later edits.
 * updateRecvVideoState takes only the recvVideo flag from a second manager, and only for ids that
 * both managers hold.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;
import java.util.Iterator;

public class VideoChannelManager {
    /**
     * Insertion order decides which channel wins when two share an id, because every search stops
     * at the first hit.
     */
    private ArrayList<VideoChannel> videoChannels = new ArrayList<VideoChannel>();
    private int curVirtualDev;

    public VideoChannelManager() {
    }

    /**
     * Returns true only when the first channel with this id has recvVideo equal to 2. For an
     * unknown id, recvVideo stays at 0, so the result is false.
     */
    public boolean isRecvVideo(byte index) {
        byte recvVideo = 0;
        for (int i=0; i<videoChannels.size(); ++i) {
            VideoChannel videoChannel = videoChannels.get(i);
            if (videoChannel.id == index) {
                recvVideo = videoChannel.recvVideo;
                break;
            }
        }
        return recvVideo == 2;
    }

    /**
     * True if any channel has recvVideo 2; an empty list gives false.
     */
    public boolean isRecvVideo() {
        for (int i=0; i<videoChannels.size(); ++i) {
            VideoChannel videoChannel = videoChannels.get(i);
            if (videoChannel.recvVideo == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each of its own channels, copies recvVideo from the first channel in the other manager
     * with the same id. Its own channels with no match keep their value, and channels found only
     * in the other manager are not added.
     */
    public void updateRecvVideoState(VideoChannelManager videoChannelManager) {
        ArrayList<VideoChannel> otherChannels = videoChannelManager.videoChannels;

        for (int i=0; i<videoChannels.size(); ++i) {
            VideoChannel videoChannel = videoChannels.get(i);
            for (int j=0; j<otherChannels.size(); ++j) {
                if (videoChannel.id == otherChannels.get(j).id) {
                    videoChannel.recvVideo = otherChannels.get(j).recvVideo;
                    break;
                }
            }
        }
    }

    public void setRecvVideoState(byte index, byte state) {
        for (int i=0; i<videoChannels.size(); ++i) {
            VideoChannel videoChannel = videoChannels.get(i);
            if (videoChannel.id == index) {
                videoChannel.recvVideo = state;
                break;
            }
        }
    }

    /**
     * A null channel is ignored. Duplicates are judged by ArrayList.contains, which means by
     * VideoChannel.equals, not by an id check.
     */
    public void addChannel(VideoChannel videoChannel) {
        if (null != videoChannel && null != videoChannels
                && !videoChannels.contains(videoChannel)) {
            videoChannels.add(videoChannel);
        }
    }

    /**
     * Removes only the first channel with this id. Removing through the iterator avoids a
     * ConcurrentModificationException inside the loop.
     */
    public void removeChannel(byte index) {
        Iterator<VideoChannel> iterator = videoChannels.iterator();
        while (iterator.hasNext()) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == index) {
                iterator.remove();
                break;
            }
        }
    }

    public void clear() {
        videoChannels.clear();
    }

    /**
     * Copies every field of videoChannel into the first stored channel with this id, keeping that
     * stored object, and returns whether one was found. The id is copied too, so the stored
     * channel takes on videoChannel.id. videoChannel is read only after a match, so a null
     * argument throws only when the id exists.
     */
    public boolean modifyChannel(byte index, VideoChannel videoChannel) {
        boolean isFind = false;

        Iterator<VideoChannel> iterator = videoChannels.iterator();
        while (iterator.hasNext()) {
            VideoChannel channel = iterator.next();
            if (channel.id != index) {
                continue;
            }
            isFind = true;

            channel.capDevIndex		= videoChannel.capDevIndex;
            channel.operation		= videoChannel.operation;
            channel.state			= videoChannel.state;
            channel.hasVideo		= videoChannel.hasVideo;
            channel.recvVideo		= videoChannel.recvVideo;
            channel.name			= videoChannel.name;
            channel.id 				= videoChannel.id;
            break;
        }
        return isFind;
    }

    public VideoChannel getChannel(byte index) {
        VideoChannel channel = null;
        for (int i=0; i<videoChannels.size(); ++i) {
            VideoChannel videoChannel = videoChannels.get(i);
            if (videoChannel.id == index) {
                channel = videoChannel;
                break;
            }
        }
        return channel;
    }

    /**
     * Returns a new list that holds the same channel objects. Adding to or removing from it leaves
     * the manager alone, but changing a channel in it changes the stored one.
     */
    public ArrayList<VideoChannel> getChannelList() {
        ArrayList<VideoChannel> tempList = new ArrayList<VideoChannel>();
        tempList.addAll(videoChannels);
        return tempList;
    }

    /**
     * The byte id is widened to int for the comparison, so an id stored as (byte)0xFF matches -1,
     * not 255. An unknown id returns 0, the same value as a channel whose state is 0.
     */
    public byte getChannelState(int index) {
        byte state = 0;
        for (int i=0; i<videoChannels.size(); ++i) {
            VideoChannel videoChannel = videoChannels.get(i);
            if (videoChannel.id == index) {
                state = videoChannel.state;
                break;
            }
        }
        return state;
    }

    public void setChannelState(byte index, byte state) {
        Iterator<VideoChannel> iterator = videoChannels.iterator();
        while (iterator.hasNext()) {
            VideoChannel videoChannel = iterator.next();
            if (videoChannel.id == index) {
                videoChannel.state = state;
                break;
            }
        }
    }

    public void setChannelDevIndex(byte index, int videoIndex) {
        Iterator<VideoChannel> iterator = videoChannels.iterator();
        while (iterator.hasNext()) {
            VideoChannel channel = iterator.next();
            if (channel.id == index) {
                channel.capDevIndex = videoIndex;
                break;
            }
        }
    }

    public boolean hasStateDone() {
        for (VideoChannel channel : videoChannels) {
            if (channel.state == State.State_Done.getValue()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasStateWaiting() {
        for (VideoChannel channel : videoChannels) {
            if (channel.state == State.State_Waiting.getValue()) {
                return true;
            }
        }
        return false;
    }

    public long getChannelCount() {
        return videoChannels.size();
    }
}
