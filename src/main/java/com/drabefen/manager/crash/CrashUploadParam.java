package com.drabefen.manager.crash;

/**
 * Where saved crashes go: the analysis server (crash info) and the FTP server (crash logs).
 */
public class CrashUploadParam {
    public String analysisBaseUrl;
    public String appkey;
    /** "host" or "host:port" */
    public String ftpServer;
    public String ftpCrashDir;
    public String ftpUserName;
    public String ftpUserPwd;
    public String ftpReportName;
    public String userId;
    public String roomId;
    public String companyId;
}
