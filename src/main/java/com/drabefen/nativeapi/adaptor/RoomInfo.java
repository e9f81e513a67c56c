/*
 * Carries one meeting room's description as public, unchecked fields: identifiers, capacity, name,
 * node and token strings, and a row of byte-sized switches. It lets Android pass the room between
 * components as a Parcelable. writeToParcel and the Parcel constructor form a pair that must write
 * and read the same fields in the same order and with the same types. CREATOR is the entry point
 * the framework uses to rebuild objects from a parcel.
 */
package com.drabefen.nativeapi.adaptor;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfo implements Parcelable {
    /** 房间ID */
    public long roomID;
    public long roomAppID;  ///< 应用ID
    public long roomUserID; ///< 用户ID
    public long dwRoomUserCornet;///< 在线互动地址
    /** 最大用户数 */
    public long maxUserCount;
    /** 当前用户数 */
    public long curUserCount;
    /** 房间名称 */
    public String roomName;
    /** 验证模式 */
    public int verifyMode;
    /** 是否为顶级节点 */
    public boolean isTopNode;
    /** 节点ID */
    public String roomNodeID;
    public String roomSrvNodeID;
    public String token;
    public byte roomMode;
    public byte roomLock;	    // 房间是否锁定 LocalProperty::STATE_x
    public byte enableRecord;	// 是否可以录制
    public byte enableChat;
    public byte enableP2PChat;
    public byte enablePubChat;
    public byte enableChatCheck;
    public byte enableSendFile;  //是否允许发文件
    public byte enableSaveWB;	//是否允许保存白版
    public byte reservePresenterVideo;
    public byte enableVoiceMotivation;
    public byte waterMarkState;
    public byte userSrvAVSetting;
    public byte userRight;  //会议服务器room_mc_r上面的用户右功能控制结构体
    public byte enableMultiLanguage;
    public long startTime;
    public RoomServiceInfo[] lsService;

    public static final byte STATE_NONE = 0;
    public static final byte STATE_DONE = 1;

    /**
     * Sets the id and counts to 0, which Java already gives a new object, so every field starts at
     * its default.
     */
    public RoomInfo() {
        roomID = 0;
        maxUserCount = 0;
        curUserCount = 0;
    }

    /**
     * Takes the id and counts as int and widens them to long. Fields not passed in, such as token
     * and the byte switches, keep their defaults of null and 0.
     */
    public RoomInfo(String nodeID,String name, int id, int maxacount, int curacount) {
        roomNodeID = nodeID;
        roomName = name;
        roomID = id;
        maxUserCount = maxacount;
        curUserCount = curacount;
    }

    /**
     * Must mirror writeToParcel step for step. A parcel is read strictly in sequence, so reading
     * one field out of order or at another width shifts every value read after it.
     */
    protected RoomInfo(Parcel in) {
        roomID = in.readLong();
        roomAppID = in.readLong();
        roomUserID = in.readLong();
        dwRoomUserCornet = in.readLong();
        maxUserCount = in.readLong();
        curUserCount = in.readLong();
        roomName = in.readString();
        verifyMode = in.readInt();
        // Booleans travel as one byte; any nonzero byte reads back as true, matching the 1 or 0
        // written for isTopNode.
        isTopNode = in.readByte() != 0;
        roomNodeID = in.readString();
        roomSrvNodeID = in.readString();
        token = in.readString();
        roomMode = in.readByte();
        roomLock = in.readByte();
        enableRecord = in.readByte();
        enableChat = in.readByte();
        enableP2PChat = in.readByte();
        enablePubChat = in.readByte();
        enableChatCheck = in.readByte();
        enableSendFile = in.readByte();
        enableSaveWB = in.readByte();
        reservePresenterVideo = in.readByte();
        enableVoiceMotivation = in.readByte();
        waterMarkState = in.readByte();
        userSrvAVSetting = in.readByte();
        userRight = in.readByte();
        enableMultiLanguage = in.readByte();
        // lsService is neither written nor read, so a RoomInfo rebuilt from a parcel has a null
        // service list.
        startTime = in.readLong();
    }

    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roomID);
        dest.writeLong(roomAppID);
        dest.writeLong(roomUserID);
        dest.writeLong(dwRoomUserCornet);
        dest.writeLong(maxUserCount);
        dest.writeLong(curUserCount);
        dest.writeString(roomName);
        dest.writeInt(verifyMode);
        dest.writeByte((byte) (isTopNode ? 1 : 0));
        dest.writeString(roomNodeID);
        dest.writeString(roomSrvNodeID);
        dest.writeString(token);
        dest.writeByte(roomMode);
        dest.writeByte(roomLock);
        dest.writeByte(enableRecord);
        dest.writeByte(enableChat);
        dest.writeByte(enableP2PChat);
        dest.writeByte(enablePubChat);
        dest.writeByte(enableChatCheck);
        dest.writeByte(enableSendFile);
        dest.writeByte(enableSaveWB);
        dest.writeByte(reservePresenterVideo);
        dest.writeByte(enableVoiceMotivation);
        dest.writeByte(waterMarkState);
        dest.writeByte(userSrvAVSetting);
        dest.writeByte(userRight);
        dest.writeByte(enableMultiLanguage);
        // startTime goes last on both sides, so a new field must be added at the same position in
        // both methods.
        dest.writeLong(startTime);
    }
}
