package com.drabefen.nativeapi.adaptor;

/**
 * Plain holder for one room user. audioChannel and vclmgr are created with the object, so they
 * start non-null, while every String field starts null.
 */
public class RoomUserInfo {

	public boolean isTitle = false;
	public boolean isPoll = false;

	public String strUserIP;	//用户的IP地址
	public long userID; //user ID
	// seat number
	// 0 ~ 99,means the real master user,it is the presenter.otherwise,online user.
	// -1, means an invalid seat.
	// -2, means not a presenter user.
	public int seatList;	
	public int intOnlineState; //1 online,0 offline。
	public String strUserName;// user name
	public String strDeptID;//少用//user dep ID
	public String strNodeID;//少用
	public String strNickName; //user nicname
	public byte sex;   //////// 1:male,2:female,OR unknown.
	public String strRole;  //user role name	//显示角色名称
	public String strTel;   //user phone
	public String strMobile; //user mobile
	public String strEMail;   //user mail
	public byte userType; //少用
	public byte callRight;//表示用户能否邀请其它与会者：true 或false，该项不生效，后续统一移动到userRight里面，见 RoomUserRight.FSX_RUR_INVITE_CALL
    public byte superManager; // 是否有超级管理员标志 1为超级管理员
    public byte managerState; // ///////////用户状态//// 0:正常用户;1:主席;2:管理员;3：表示与会者转为超级主席；4：表示与会者转为超级管理员 ;
    public byte dataState;	//数据创建者。
	public byte audioShareID;
	public byte videoShareID;
	public byte mediaShareState;	// 用于标识是否开启了媒体共享 参照 MediaShareState
	public static final byte MEDIA_SHARE_NONE = 0;
	public static final byte MEDIA_SHARE_PAUSE = 1;
	public static final byte MEDIA_SHARE_DONE = 2;
	public byte wbMarkState;	//用户的数据编辑状态。参照键 LocalProperty::FSX_KEY_WBMARKSTATE_x
	public byte vncState;		//桌面共享状态,参见RemotingNative.STATE_vnc
	/**
	 * byte is signed in Java, so a native 0xFF arrives as -1. Compare with -1, not 255.
	 */
	public byte vncAudioId;	//桌面共享的音频ID,如果该值为-1，则没有共享声音。
	public byte privateTalkState;	//私聊，暂未使用。
	public long privateTalkDstUserID;		//私聊，暂未使用。
    public byte groupState; // 上台标志位 ；0:无动作 1:请求上台 2: 请求正在被处理（服务器设置） 3:禁止申请(服务器设置) 4:允许申请(服务器设置)
    ///*本地设置*////////
    public byte audioOutMute;	//逐步取消,使用audiochannel结构。
	public AudioChannel audioChannel = new AudioChannel();	
	public byte userState;
	public long buyServer;	// already buy server
	public byte userLevel;	////// nUserLevel 与 superManager本质都是userLevel
	public byte enableChat;
	public byte userRight;
	public byte enableWaterMark;
	public byte enableOnlineInvitation;

    /// 下面的语言不为空时，表示本地需要设置其对应的语言；为空时，说明是开始初始化
	public String strLanguageCode;	// 用户的语言，按字符进行存放。

	public byte dataSharer;  // 允许广播本地多种格式数据，包括Word,PPT等

	/// 视频通道
	public VideoChannelManager vclmgr = new VideoChannelManager();
	/**设置当前用户默认音视频设备ID，不参与user.info的设置，内部仅保存，调整好后需要重新设置该通道的音视频，
	   而且后续仅能在后台调整好后才能通过user.info下发，先稍微保存到用户信息中，进去会议后需要重新上报设置到服务器**/
	public int defVideoDevId;
	/**用户交互音视频相关设置**/
	public static final int VIRTUAL_SHARESCREEN = 0x01<<4;

	/// 服务器用户状态
	public static final int USERSTATE_OFFLINE 	= 0;
	/**
	 * Matches the intOnlineState convention: 1 online, 0 offline.
	 */
	public static final int USERSTATE_ONLINE 	= 1;

	/**
	 *  是否参会 TRUE:参会 FALSE:为未参会
	 */
	public static final byte STATE_NONE = 0;
	/**
	 * These share numbers with the boolean pair below: STATE_NONE and STATE_BOOL_FALSE are both 0.
	 * STATE_DONE is 2 while STATE_BOOL_TRUE is 1, so a field must not be tested against constants
	 * from the wrong set.
	 */
	public static final byte STATE_WAITING = 1;
	public static final byte STATE_DONE = 2;
	public static final byte STATE_BOOL_FALSE = 0;
	public static final byte STATE_BOOL_TRUE = 1;

	public static final int USERRIGHT_LISTENER	= 1; 	//< 浏览用户
	public static final int USERRIGHT_ATTENDER 	= 2; 	//< 与会者
	public static final int USERRIGHT_CHAIR		= 3; 	//< 主席

	public int terminalType;
	public long dwUserCornet; // 在线互动ID房间ID
	/**
	 * The codes are sparse (0, 1, 23, 26, 53). The second group below (2, 3, 4) fills values not
	 * used here, so no two terminal constants share a number.
	 */
	public static final int TERMINAL_UNKNOWN = 	0	;
	public static final int TERMINAL_DESKTOP = 	1	;
	public static final int TERMINAL_MOBILE_PHONE = 23	;
	public static final int TERMINAL_WEB_CTRL_PROXY = 26;
	public  static final int TERMINAL_D1 = 53	;

	public static final int ERMINAL_HARD = 2;
	public static final int TERMINAL_MOBILE = 3;
	public static final int TERMINAL_TELEPHONE = 4;
}
