package com.drabefen.fastmeetingcloud.domain;

/**
 * The session's state shared by the screens.
 */
public class GlobalData {
    private static String accessToken;
    private static boolean accountLogin;
    private static boolean loginPass;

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
}
