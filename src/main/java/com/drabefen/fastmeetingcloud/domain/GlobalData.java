package com.drabefen.fastmeetingcloud.domain;

import com.drabefen.fastmeetingcloud.model.configCenter.ServerAddressResultDto;

import java.net.URI;
import java.util.List;

/**
 * The session's state shared by the screens.
 */
public class GlobalData {
    private static String accessToken;
    private static boolean accountLogin;
    private static boolean loginPass;
    private static boolean normalStartEnd;
    /** The FTP server that logs are sent to: "host:port", its user, password and folder. */
    private static String ftpServer;
    private static String ftpUser;
    private static String ftpPassword;
    private static String ftpDir;

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setAccessToken(String accessToken) {
        GlobalData.accessToken = accessToken;
    }

    public static boolean isAccountLogin() {
        return accountLogin;
    }

    public static void setAccountLogin(boolean accountLogin) {
        GlobalData.accountLogin = accountLogin;
    }

    public static void setLoginPass(boolean loginPass) {
        GlobalData.loginPass = loginPass;
    }

    public static void setNormalStartEnd(boolean normalStartEnd) {
        GlobalData.normalStartEnd = normalStartEnd;
    }

    /**
     * Takes the FTP server from the first address of the form ftp://user:password@host:port/folder.
     */
    public static void parseFtpServer(List<ServerAddressResultDto.Result.Address> addresses) {
        for (ServerAddressResultDto.Result.Address address : addresses) {
            URI uri = URI.create(address.getUrl());
            if ("ftp".equals(uri.getScheme()) && uri.getHost() != null) {
                String[] user = uri.getUserInfo() == null ? new String[] {"anonymous", ""} : uri.getUserInfo().split(":", 2);
                ftpServer = uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
                ftpUser = user[0];
                ftpPassword = user.length > 1 ? user[1] : "";
                ftpDir = uri.getPath() == null ? "" : uri.getPath();
                return;
            }
        }
    }

    public static String getFtpServer() {
        return ftpServer;
    }

    public static String getFtpUser() {
        return ftpUser;
    }

    public static String getFtpPassword() {
        return ftpPassword;
    }

    public static String getFtpDir() {
        return ftpDir;
    }

    /**
     * Forgets the session: the account, its token and the servers had from the config centre.
     */
    public static void releaseGlobalData() {
        accessToken = null;
        accountLogin = false;
        loginPass = false;
        ftpServer = null;
        ftpUser = null;
        ftpPassword = null;
        ftpDir = null;
    }
}
