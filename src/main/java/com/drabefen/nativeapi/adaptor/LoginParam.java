package com.drabefen.nativeapi.adaptor;

public class LoginParam {

    public String lastServerAddr;	// 上次登录的服务器地址
    public String lastLoginRoomName;
    public String lastUserName; 			//上次登录的用户名

    public String lastNickName;			// the user's nickname
    public String userPassword;	 	// 密码

    public String loginAddrLink;
    public boolean setServerAddr;	//设置服务器地址
    public boolean loginWithUnRegister;	//登录类型
    public boolean exitNormalOnMeetingRoom;
    public boolean mainSpeakerWhenException;
    public String token;		//token值
    public String roomPassword;//登录房间密码

    /**
     * The comments describe lsServerAddr, lsUserName and lsNickName as matching entry by entry.
     * Nothing in this class keeps their lengths equal.
     */
    public String[] lsServerAddr; //保存登录过的ip地址
    public String[] lsUserName; //保存登录过的ip对应的用户名
    public String[] lsNickName; //保存登录过的ip对应的别名
    public long loginRoomID;//登录的房间号
    public boolean autoLogin;//自动登录
    public boolean saveUserPassword;
    public long meetingModel;//房间类型
    public String runSeq; //应用编号
    public int joinRoomType;//后台登录
    public boolean runFromCmdLine;//开机启动
    public int userLoginType;//登录类型


    /**
     * Only runFromCmdLine is set here. Every other field keeps its Java default: null for strings
     * and arrays, false for flags, 0 for numbers.
     */
    public LoginParam() {
        runFromCmdLine = false;
    }
}
