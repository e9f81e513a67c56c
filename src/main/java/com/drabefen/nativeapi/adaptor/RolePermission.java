/*
 * Lists the role permissions a meeting user can hold, each tied to a fixed string key that value()
 * returns. Constant names do not always match their keys word for word, as ENABLE_ASSIST_USER with
 * its key "ConfigEnableAssistUser" shows, so conversions between a permission and its key must go
 * through value() rather than name(). The first and last constants sit outside the audio, video,
 * whiteboard, sharing, chat and meeting-control groups in between, and both carry an empty key.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * Order matters: each constant's ordinal is its position in this list, so inserting a constant
 * anywhere before the end shifts the ordinals of every constant after it, including the last one.
 */
public enum RolePermission {
    /**
     * Shares its empty key with INIT_DEF_ROLE_PERMISSION_COUNT, so value() alone cannot tell the
     * two apart; compare the constants themselves.
     */
    UPDATE_ALL_PERMISSION(""),

    // 发布音频
    AUDIO("Audio"),
    // 音频可被广播
    AUDIO_CAN_BE_BROADCASTED("AudioCanBeBroadcasted"),
    // 广播他人音频
    BROADCAST_OTHERS_AUDIO("BroadcastOthersAudio"),
    // 申请广播自己音频
    APPLY_BROADCAST_OWN_AUDIO("ApplyBroadcastOwnAudio"),
    // 广播自己音频
    BROADCAST_OWN_AUDIO("BroadcastOwnAudio"),
    // 停止广播自己音频
    STOP_BROADCAST_OWN_AUDIO("StopBroadcastOwnAudio"),
    // 自动广播自己的音频
    AUTO_BROADCAST_OWN_AUDIO("AutoBroadcastOwnAudio"),
    // 语音私聊
    VOICE_PRIVATE_CHAT("VoicePrivateChat"),
    // 配置用户音频：（开启、关闭麦克风）
    CONFIG_OTHERS_AUDIO("ConfigOthersAudio"),
    // 配置用户静音
    CONFIG_OTHERS_AUDIO_MUTE("ConfigOthersAudioMute"),

    // 发布视频
    VIDEO("Video"),
    // 视频可被广播
    VIDEO_CAN_BE_BROADCASTED("VideoCanBeBroadcasted"),
    // 查看他人视频
    VIEW_OTHERS_VIDEO("ViewOthersVideo"),
    // 申请广播自己视频
    APPLY_BROADCAST_OWN_VIDEO("ApplyBroadcastOwnVideo"),
    // 广播他人视频
    BROADCAST_OTHERS_VIDEO("BroadcastOthersVideo"),
    // 广播自己视频
    BROADCAST_OWN_VIDEO("BroadcastOwnVideo"),
    // 停止广播自己视频
    STOP_BROADCAST_OWN_VIDEO("StopBroadcastOwnVideo"),
    // 自动广播自己的视频
    AUTO_BROADCAST_OWN_VIDEO("AutoBroadcastOwnVideo"),
    // 配置用户视频：（开启、关闭摄像，切换摄像头，大小屏，调整角度，镜像操作...）
    CONFIG_OTHERS_VIDEO("ConfigOthersVideo"),
    // 配置视频字幕
    CONFIG_VIDEO_SUBTITLES("ConfigVideoSubtitles"),
    // 控制摄像头
    CONFIG_OTHERS_PTZ_CAMERA("ConfigOthersPtzCamera"),

    // 创建视频源共享
    CREATE_VIDEO_SOURCE_SHARE("CreateVideoSourceShare"),

    // 手动点名
    CREATE_MANUAL_ROLLCALL("CreateManualRollcall"),

    // 语音激励
    OPERATE_VOICE_MOTIVATION("OperateVoiceMotivation"),

    // 录制操作：开启或停止录制
    OPERATE_MEETING_RECORD("OperateMeetingRecord"),

    // 视频录制
    SERVER_RECORD("ServerRecord"),

    // 发起本地轮询：设置下发轮询内容
    CREATE_LOCAL_VIDEO_POLLING("CreateLocalVideoPolling"),
    // 操作广播轮询：停止、暂停、继续
    OPERATE_BROADCAST_VIDEO_POLLING("OperateBroadcastVideoPolling"),

    // 发布白板
    WHITEBOARD("Whiteboard"),
    // 创建白板
    CREATE_WHITEBOARD("CreateWhiteboard"),
    // 白板标注
    MARK_WHITEBOARD("MarkWhiteboard"),
    // 配置他人白板
    CONFIG_OTHERS_WHITEBOARD_MARK("ConfigOthersWhiteboardMark"),

    // 保存白板
    SAVE_WHITEBOARD("SaveWhiteboard"),
    // 配置自己白板翻页
    CONFIG_OWN_WHITEBOARD_PAGE("ConfigOwnWhiteboardPage"),

    // 分享视频文件
    MEDIASHARE("Mediashare"),
    // 创建流媒体(视频文件共享)
    CREATE_MEDIASHARE("CreateMediashare"),

    // 应用程序共享
    APPSHARE("Appshare"),
    // 创建应用程序共享
    CREATE_APPSHARE("CreateAppshare"),
    // 申请应用程序控制权
    APPLY_APPSHARE_CONTROL("ApplyAppshareControl"),

    // 文件管理
    FILE_MANAGER("FileManager"),
    // 文件共享
    FILE_SHARE("FileShare"),
    // 上传文件
    UPLOAD_FILE("UploadFile"),
    // 文件的删除、重命名、共享管理或下载保存
    OPERATE_OTHERS_FILE("OperateOthersFile"),

    // 文字聊天
    CHAT("Chat"),
    // 公聊
    OPERATE_PUBLIC_CHAT("OperatePublicChat"),
    // 私聊
    OPERATE_PRIVATE_CHAT("OperatePrivateChat"),
    // 配置他人互动区公聊：开启/关闭
    CONFIG_OTHERS_PUBLIC_CHAT("ConfigOthersPublicChat"),
    // 配置他人互动区私聊：开启/关闭
    CONFIG_OTHERS_PRIVATE_CHAT("ConfigOthersPrivateChat"),
    // 配置聊天审查：开启/关闭文字聊天审查
    CONFIG_CHAT_CHECK("ConfigChatCheck"),
    // 文字聊天审查
    CHECK_CHAT("CheckChat"),

    // 快速投票
    VOTESHARE("Voteshare"),

    // 配置屏幕水印
    CONFIG_WATER_MARK("ConfigWaterMark"),

    // 拨打电话
    PHONE_INVITATION("PhoneInvitation"),

    // 拨打H.323设备
    H323_INVITATION("H323Invitation"),

    // 在线邀请
    ONLINE_INVITATION("OnlineInvitation"),

    // 分组会议
    GROUP_MEETING("GroupMeeting"),

    // 创建分组会议
    CREATE_GROUP_MEETING("CreateGroupMeeting"),

    // 拉用户进组会
    PULL_USER_INTO_GROUP_MEETING("PullUserIntoGroupMeeting"),

    // 会场字幕
    CONFIG_MEETING_SUBTITLES("ConfigMeetingSubtitles"),

    // 快速点名
    CONFIG_QUICKLY_ROLLCALL("ConfigQuicklyRollcall"),

    // 跟随主持人播放布局
    CONFIG_FOLLOW_LAYOUT("ConfigFollowLayout"),

    // 广播其布局给其他的与会者播放
    BROADCAST_OWN_LAYOUT("BroadcastOwnLayout"),

    // 申请管理员权限
    APPLY_ADMIN_PERMISSIONS("ApplyAdminPermissions"),

    // 配置他人管理员权限
    CONFIG_OTHERS_ADMIN_PERMISSIONS("ConfigOthersAdminPermissions"),

    // 申请主持人权限
    APPLY_PRESENTER("ApplyPresenter"),

    // 配置其他主持人权限
    CONFIG_OTHERS_PRESENTER("ConfigOthersPresenter"),

    // 踢人,将组织中、会议中的人踢掉
    KICK_USER("KickUser"),

    // 会议中人员用户权限的操作
    OPERATE_MEETING_USER_PERMISSIONS("OperateMeetingUserPermissions"),

    // 关闭会议
    CLOSE_MEETING("CloseMeeting"),

    // 查看用户信息
    VIEW_USER_INFO("ViewUserInfo"),

    // 修改用户信息
    MODIFY_USER_INFO("ModifyUserInfo"),

    // 锁定会议
    LOCK_MEETING("LockMeeting"),

    // 创建静音会议
    CREATE_MEETING_MUTE("CreateMeetingMute"),

    // 能弹出角色管理
    VIEW_PARTICIPANT("ViewParticipant"),

    // 创建白板共享权限 不是发布白板共享权限！！
    CONFIG_CREATE_WHITEBOARD_SHARE("ConfigCreateWhiteboardShare"),
    // 创建媒体共享权限 包括开启桌面共享、外部媒体共享等
    CONFIG_CREATE_MEDIA_SHARE("ConfigCreateMediaShare"),
    // 创建应用共享权限
    CONFIG_CREATE_APP_SHARE("ConfigCreateAppShare"),

    // 关闭他人白板共享权限
    CLOSE_OTHERS_WHITEBOARD("CloseOthersWhiteboard"),
    // 关闭他人媒体共享权限 包括关闭桌面共享、外部媒体等
    CLOSE_OTHERS_MEDIASHARE("CloseOthersMediashare"),
    // 关闭他人应用共享权限
    CLOSE_OTHERS_APPSHARE("CloseOthersAppshare"),

    // 改变其他人的布局
    CONFIG_BROADCAST_LAYOUT("ConfigBroadcastLayout"),
    // 恢复布局
    REGAIN_BROADCAST_LAYOUT("RegainBroadcastLayout"),
    // 设置翻页同步
    WHITEBOARD_TURN_PAGE("WhiteboardTurnPage"),
    // 文字聊天的方式操作音频的控制权限
    CONFIG_OTHERS_APPLY_BROADCAST_AUDIO("ConfigOthersApplyBroadcastAudo"),
    // 手动广播自己的布局
    MANUAL_BROADCAST_OWN_LAYOUT("ManualBroadcastOwnLayout"),
    // 设置是否接收消息
    TIP_CHAT_MESSAGE("TipChatMessage"),
    // 是否接收申请
    TIP_APPLY_MESSAGE("TipApplyMessage"),
    // 设置人员多数据共享
    CONFIG_MULTI_DATA_SHARER("ConfigMultiDataSharer"),
    // 主持人设置与会者顺序
    MENTEE_SORT("MenteeSort"),
    // 推送直播流
    PUSH_LIVE_STREAM("PushLiveStream"),
    // 使能协助者
    ENABLE_ASSIST_USER("ConfigEnableAssistUser"),
    /**
     * Because it is declared last, its ordinal equals the number of constants declared above it,
     * and adding one more constant above it raises that ordinal by one.
     */
    INIT_DEF_ROLE_PERMISSION_COUNT("");

    /**
     * Set once by the constructor and never reassigned, so every constant keeps the key it was
     * declared with.
     */
    private String value;
    /**
     * Runs once per constant when the enum class is first initialized, and the argument is the key
     * string from that constant's declaration.
     */
    RolePermission(String value) {
        this.value = value;
    }

    /**
     * Returns the stored key without any lookup. Going the other way, from a key string to a
     * constant, means scanning values(), since no map is kept here.
     */
    public String value() {
        return value;
    }
}
